/*
 * Callbacks the presenter uses to push results to the screen: the list and completion results or
 * their errors, messages, a reload after a task is accepted, and a progress redraw.
 */
package com.selvonix.playearn.module.newerTask;

import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;
import com.selvonix.playearn.bean.response.ResponseDataQueryNewTaskComplete;

import java.util.List;

public interface NewerTaskView {

    void showTaskList(List<ResponseDataHomeTaskList.HomeTaskListItem> list);

    void showMessage(String msg);

    void showTaskListError();

    void showCompleteInfo(ResponseDataQueryNewTaskComplete data);

    void showCompleteError();

    void reloadAfterAccept();

    void refreshProgress();
}
