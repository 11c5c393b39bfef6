/*
 * View contract for the task list screen, with no callbacks declared.
 */
package com.selvonix.playearn.module.mine.taskList;

public interface MineTaskListView {
}
