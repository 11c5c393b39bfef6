/*
 * Row model for TaskListOperationAdapter that wraps one HomeTaskListItem. setItem returns this, so
 * the activity can create and fill an item in one expression.
 */
package com.selvonix.playearn.module.taskList.operation.model;

import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;

public class TaskListOperationItem {

    private ResponseDataHomeTaskList.HomeTaskListItem item;

    public ResponseDataHomeTaskList.HomeTaskListItem getItem() {
        return item;
    }

    public TaskListOperationItem setItem(ResponseDataHomeTaskList.HomeTaskListItem item) {
        this.item = item;
        return this;
    }

}
