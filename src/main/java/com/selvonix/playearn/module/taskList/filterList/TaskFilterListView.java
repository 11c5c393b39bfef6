/*
 * Callbacks through which the task list presenter updates the list and reports that the filter
 * options were rebuilt.
 */
package com.selvonix.playearn.module.taskList.filterList;

import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;

import java.util.List;

public interface TaskFilterListView {

    void showTaskList(List<ResponseDataHomeTaskList.HomeTaskListItem> pList);
    void clearList();
    void onFiltersLoaded();
    void resetFilterState();

}
