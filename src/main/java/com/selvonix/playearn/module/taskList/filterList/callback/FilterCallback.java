/*
 * Empty default callback; subclasses override onFilterConfirmed to receive the chosen filter
 * entries.
 */
package com.selvonix.playearn.module.taskList.filterList.callback;

import com.selvonix.playearn.module.taskList.filterList.pojo.TaskListFilterItemEntry;

import java.util.List;

public class FilterCallback {
    public void onFilterConfirmed(List<TaskListFilterItemEntry> selectedItems) {
        // no-op by default
    }
}
