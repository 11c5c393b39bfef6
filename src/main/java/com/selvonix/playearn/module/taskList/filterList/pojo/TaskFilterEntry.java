/*
 * Serializable wrapper holding one home-task item for the filter result list. setTask returns
 * this, so creation and assignment chain in one expression.
 */
package com.selvonix.playearn.module.taskList.filterList.pojo;

import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;

import java.io.Serializable;

public class TaskFilterEntry implements Serializable {
    private ResponseDataHomeTaskList.HomeTaskListItem task;

    public ResponseDataHomeTaskList.HomeTaskListItem getTask() {
        return task;
    }

    public TaskFilterEntry setTask(ResponseDataHomeTaskList.HomeTaskListItem task) {
        this.task = task;
        return this;
    }
}
