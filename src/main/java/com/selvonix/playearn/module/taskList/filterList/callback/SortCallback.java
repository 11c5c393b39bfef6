/*
 * Empty default callback; subclasses override onSortSelected to receive the chosen sort entry.
 */
package com.selvonix.playearn.module.taskList.filterList.callback;

import com.selvonix.playearn.module.taskList.filterList.pojo.TaskListSortItemEntry;

public class SortCallback {
    public void onSortSelected(TaskListSortItemEntry selectedItem) {
        // no-op by default
    }
}
