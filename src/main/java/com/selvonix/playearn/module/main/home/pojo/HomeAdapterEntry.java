/*
 * Wraps one home-list section as a typed entry. ofBanners and ofTaskTypes build an entry holding
 * either a banner list or a task-type list and tag it with the matching type, which isBanner and
 * isTaskType then test.
 */
package com.selvonix.playearn.module.main.home.pojo;

import com.selvonix.playearn.bean.response.ResponseDataHomeDetail;

import java.io.Serializable;
import java.util.List;

public class HomeAdapterEntry implements Serializable {

	/**
	 * TYPE_NONE is the default, so an entry made with the plain constructor returns false from
	 * both isBanner and isTaskType until setType is called.
	 */
	private static final int TYPE_NONE = -1;
	private static final int TYPE_BANNER = 0;
	private static final int TYPE_OTHER = 1;
	/** 任务分类 */
	private static final int TYPE_TASK_TYPE = 2;

	private List<ResponseDataHomeDetail.HomeDetailBanner> banners = null;

	private List<ResponseDataHomeDetail.HomeDetailTaskTypeEntry> taskTypes;

	private int type = TYPE_NONE;

	public List<ResponseDataHomeDetail.HomeDetailBanner> getBanners() {
		return banners;
	}

	/**
	 * Setters return this so the factories can chain setType after storing the list.
	 */
	public HomeAdapterEntry setBanners(List<ResponseDataHomeDetail.HomeDetailBanner> banners) {
		this.banners = banners;
		return this;
	}

	public List<ResponseDataHomeDetail.HomeDetailTaskTypeEntry> getTaskTypes() {
		return taskTypes;
	}

	public HomeAdapterEntry setTaskTypes(List<ResponseDataHomeDetail.HomeDetailTaskTypeEntry> taskTypes) {
		this.taskTypes = taskTypes;
		return this;
	}

	public int getType() {
		return type;
	}

	public HomeAdapterEntry setType(int type) {
		this.type = type;
		return this;
	}

	public boolean isBanner() {
		return type == TYPE_BANNER;
	}

	public boolean isTaskType() {
		return type == TYPE_TASK_TYPE;
	}

	/**
	 * The list is stored as given, so a null or empty list still yields an entry that reports
	 * isBanner.
	 */
	public static HomeAdapterEntry ofBanners(List<ResponseDataHomeDetail.HomeDetailBanner> banners) {
		HomeAdapterEntry entry = new HomeAdapterEntry();
		entry.setBanners(banners).setType(TYPE_BANNER);
		return entry;
	}

	public static HomeAdapterEntry ofTaskTypes(List<ResponseDataHomeDetail.HomeDetailTaskTypeEntry> taskTypes) {
		HomeAdapterEntry entry = new HomeAdapterEntry();
		entry.setTaskTypes(taskTypes).setType(TYPE_TASK_TYPE);
		return entry;
	}
}
