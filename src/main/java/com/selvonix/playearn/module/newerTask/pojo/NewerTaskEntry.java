/*
 * Pairs a task list item with its completion record so the list adapter can draw both from one
 * element. The setters return the entry for chaining, and of builds one in a single call. A null
 * completion record is shown by the adapter as a task not yet started.
 */
package com.selvonix.playearn.module.newerTask.pojo;

import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;
import com.selvonix.playearn.bean.response.ResponseDataQueryNewTaskComplete;

import java.io.Serializable;

public class NewerTaskEntry implements Serializable {

    private ResponseDataHomeTaskList.HomeTaskListItem taskItem;
    private ResponseDataQueryNewTaskComplete.NewTaskCompleteItem completeItem;

    public ResponseDataHomeTaskList.HomeTaskListItem getTaskItem() {
        return taskItem;
    }

    public NewerTaskEntry setTaskItem(ResponseDataHomeTaskList.HomeTaskListItem taskItem) {
        this.taskItem = taskItem;
        return this;
    }

    public ResponseDataQueryNewTaskComplete.NewTaskCompleteItem getCompleteItem() {
        return completeItem;
    }

    public NewerTaskEntry setCompleteItem(ResponseDataQueryNewTaskComplete.NewTaskCompleteItem completeItem) {
        this.completeItem = completeItem;
        return this;
    }

    public static NewerTaskEntry of(ResponseDataHomeTaskList.HomeTaskListItem taskItem,
            ResponseDataQueryNewTaskComplete.NewTaskCompleteItem completeItem) {
        // Either argument may be null; both are stored as given.
        return new NewerTaskEntry().setTaskItem(taskItem).setCompleteItem(completeItem);
    }
}
