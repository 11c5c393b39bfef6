/*
 * Describes one row of the task detail list: either the info card or one step card, each holding a
 * task detail response. createInfo and createStep build the two kinds with chained setters, and
 * the adapter reads isInfo, isStep, stepIndex and stepCount to choose the layout and bind.
 */
package com.selvonix.playearn.module.taskDetail.register.pojo;

import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;

import java.io.Serializable;

public class TaskDetailRegisterEntry implements Serializable{
  private static final int TYPE_INFO=0;
  private static final int TYPE_STEP=1;


  /**
   * Zero-based position in the detail's step list; the adapter shows it plus one.
   */
  private int stepIndex;

  private int stepCount;


  /**
   * Defaults to 0, which equals TYPE_INFO, so an entry built without setType counts as info.
   */
  private int type;

  private ResponseDataTaskRegisterDetail detail;

  public ResponseDataTaskRegisterDetail getDetail() {
    return detail;
  }

  public TaskDetailRegisterEntry setDetail(ResponseDataTaskRegisterDetail detail) {
    this.detail = detail;
    return this;
  }

  public int getType() {
    return type;
  }

  public TaskDetailRegisterEntry setType(int type) {
    this.type = type;
    return this;
  }
  public  int getStepCount() {
    return stepCount;
  }

  public TaskDetailRegisterEntry setStepCount(int countStep) {
    this.stepCount = countStep;
    return this;
  }

  public int getStepIndex() {
    return stepIndex;
  }

  public TaskDetailRegisterEntry setStepIndex(int stepIndex) {
    this.stepIndex = stepIndex;
    return this;
  }




  public boolean isInfo(){
    return this.type==TYPE_INFO;
  }

  public boolean isStep(){
    return this.type==TYPE_STEP;
  }


  public static TaskDetailRegisterEntry createInfo(ResponseDataTaskRegisterDetail detail){
    return new TaskDetailRegisterEntry().setType(TYPE_INFO).setDetail(detail);
  }

  public static TaskDetailRegisterEntry createStep(ResponseDataTaskRegisterDetail detail,int stepIndex,int countStep){
    return new TaskDetailRegisterEntry().setType(TYPE_STEP).setDetail(detail).setStepIndex(stepIndex).setStepCount(countStep);
  }
}
