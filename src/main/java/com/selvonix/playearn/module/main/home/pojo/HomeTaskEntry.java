/*
 * Wraps one task item from the home task-list response for HomeTasksAdapter; a null task makes
 * that row bind nothing.
 */
package com.selvonix.playearn.module.main.home.pojo;

import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;

import java.io.Serializable;

/**
 * 描述：首页任务
 * <p>
 */

public class HomeTaskEntry implements Serializable {

	private ResponseDataHomeTaskList.HomeTaskListItem task;

	public ResponseDataHomeTaskList.HomeTaskListItem getTask() {
		return task;
	}

	public HomeTaskEntry setTask(ResponseDataHomeTaskList.HomeTaskListItem task) {
		this.task = task;
		return this;
	}
}
