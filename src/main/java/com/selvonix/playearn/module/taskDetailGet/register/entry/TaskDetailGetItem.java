/*
 * Describes one row of the task detail list, either the base-info row or a step row, and each row
 * points at the full detail response. The two factory methods build the items: a step item also
 * carries its position in the step list and that list's size, which the adapter uses to find the
 * step and to check its bounds.
 */
package com.selvonix.playearn.module.taskDetailGet.register.entry;

import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;

public class TaskDetailGetItem {

    private ResponseDataTaskRegisterDetail detail;
    /**
     * Defaults to 0, so an item created without setType counts as a base item.
     */
    private int type;
    /**
     * Size of the detail's step list when the item was created; it matters only for step items.
     */
    private int stepCount;
    /**
     * Position in the step list, with null entries counted; it matters only for step items.
     */
    private int stepIndex;

    private static final int TYPE_BASE = 0;
    private static final int TYPE_STEP = 1;

    public ResponseDataTaskRegisterDetail getDetail() {
        return detail;
    }

    /**
     * The setters return this so the factories can chain them.
     */
    public TaskDetailGetItem setDetail(ResponseDataTaskRegisterDetail detail) {
        this.detail = detail;
        return this;
    }

    public int getType() {
        return type;
    }

    public TaskDetailGetItem setType(int type) {
        this.type = type;
        return this;
    }

    public int getStepCount() {
        return stepCount;
    }

    public TaskDetailGetItem setStepCount(int stepCount) {
        this.stepCount = stepCount;
        return this;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public TaskDetailGetItem setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
        return this;
    }

    public boolean isBaseType() {
        return type == TYPE_BASE;
    }

    public boolean isStepType() {
        return type == TYPE_STEP;
    }

    public static TaskDetailGetItem createBase(ResponseDataTaskRegisterDetail pDetail) {
        return new TaskDetailGetItem().setType(TaskDetailGetItem.TYPE_BASE).setDetail(pDetail);
    }

    public static TaskDetailGetItem createStep(ResponseDataTaskRegisterDetail pDetail, int pIndex, int pStepCount) {
        return new TaskDetailGetItem().setType(TaskDetailGetItem.TYPE_STEP).setDetail(pDetail).setStepIndex(pIndex).setStepCount(pStepCount);
    }

}
