package com.selvonix.playearn.bean.pojo;

import java.io.Serializable;

/**
 * One filled-in field of a task submission, sent as an element of the JSON "demand" array.
 */
public class TaskDetailDemandInputEntry implements Serializable {
    /**
     * Field names become the JSON keys of each demand element, so they must stay id, name and
     * value.
     */
    private String id;
    private String name;
    private String value;

    public TaskDetailDemandInputEntry setId(String id) {
        this.id = id;
        return this;
    }

    public TaskDetailDemandInputEntry setName(String name) {
        this.name = name;
        return this;
    }

    public TaskDetailDemandInputEntry setValue(String value) {
        this.value = value;
        return this;
    }
}
