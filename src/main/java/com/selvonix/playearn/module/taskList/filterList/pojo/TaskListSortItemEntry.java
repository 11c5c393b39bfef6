/*
 * Serializable sort option with the same title, type and selected fields as the filter entry, plus
 * string constants for four sort types. getSortItems is the ready-made source for the sort
 * adapter's single-selection list. It lists the types in order "0" to "3" with only the default
 * entry selected.
 */
package com.selvonix.playearn.module.taskList.filterList.pojo;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskListSortItemEntry implements Serializable {
    public static final String DEFAULT_TYPE = "0";
    public static final String NEWEST_TYPE = "1";
    public static final String PRICE_ASC_TYPE = "2";
    public static final String PRICE_DESC_TYPE = "3";

    private String title;
    private String type;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public TaskListSortItemEntry setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getType() {
        return type;
    }

    public TaskListSortItemEntry setType(String type) {
        this.type = type;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public TaskListSortItemEntry setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    @Override
    public String toString() {
        // Returns an empty string for a null or empty title, as the filter entry does.
        return !StringUtils.isEmpty(title) ? title : "";
    }

    /**
     * Each call builds new objects, so selection changes made through one adapter never reach a
     * list obtained by a later call.
     */
    public static List<TaskListSortItemEntry> getSortItems() {
        List<TaskListSortItemEntry> list = new ArrayList<>();
        list.add(new TaskListSortItemEntry()
                .setType(DEFAULT_TYPE)
                .setTitle("默认排序")
                .setSelected(true));
        list.add(new TaskListSortItemEntry()
                .setType(NEWEST_TYPE)
                .setTitle("最新发布")
                .setSelected(false));
        list.add(new TaskListSortItemEntry()
                .setType(PRICE_ASC_TYPE)
                .setTitle("价格最低")
                .setSelected(false));
        list.add(new TaskListSortItemEntry()
                .setType(PRICE_DESC_TYPE)
                .setTitle("价格最高")
                .setSelected(false));
        return list;
    }
}
