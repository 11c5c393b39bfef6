/*
 * The calls the presenter makes to the screen: empty the list, or show the given tasks.
 */
package com.selvonix.playearn.module.taskList.operation;

import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;

import java.util.List;

public interface TaskListOperationView {

    void clearTaskList();

    void showTaskList(List<ResponseDataHomeTaskList.HomeTaskListItem> list);
}
