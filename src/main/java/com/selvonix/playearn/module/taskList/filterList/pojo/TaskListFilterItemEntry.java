/*
 * Serializable filter option holding a title, a type string and a selected flag that the filter
 * adapter flips in place. Setters return this for chaining.
 */
package com.selvonix.playearn.module.taskList.filterList.pojo;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;

public class TaskListFilterItemEntry implements Serializable {
    private String title;
    private String type;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public TaskListFilterItemEntry setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getType() {
        return type;
    }

    public TaskListFilterItemEntry setType(String type) {
        this.type = type;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public TaskListFilterItemEntry setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    @Override
    public String toString() {
        // Falls back to an empty string for a null or empty title, so display code never shows
        // "null".
        return !StringUtils.isEmpty(title) ? title : "";
    }
}
