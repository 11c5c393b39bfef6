/*
 * Describes one image slot in a task submission, which is either empty or filled with a file path
 * and a name, marked by an int type. Instances come only from the two factory methods, because the
 * constructor is private. The setters return the same object so calls can be chained.
 */
package com.selvonix.playearn.module.taskSubmit.resgiter.pojo;

import java.io.Serializable;

public class TaskSubmitImageEntry implements Serializable {
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_FILLED = 1;
    /**
     * Both isEmpty and isFilled test this value, so a type other than 0 or 1 passed to setType
     * makes both of them return false.
     */
    private int type = TYPE_EMPTY;
    private String path = "";
    private String name = "";

    private TaskSubmitImageEntry() {
    }

    public int getType() {
        return type;
    }

    public TaskSubmitImageEntry setType(int type) {
        this.type = type;
        return this;
    }

    public String getPath() {
        return path;
    }

    public TaskSubmitImageEntry setPath(String path) {
        this.path = path;
        return this;
    }

    public String getName() {
        return name;
    }

    public TaskSubmitImageEntry setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isEmpty() {
        return type == TYPE_EMPTY;
    }

    public boolean isFilled() {
        return type == TYPE_FILLED;
    }

    public static TaskSubmitImageEntry createEmpty() {
        return new TaskSubmitImageEntry().setType(TYPE_EMPTY);
    }

    public static TaskSubmitImageEntry createFilled(String path, String name) {
        return new TaskSubmitImageEntry().setType(TYPE_FILLED).setPath(path).setName(name);
    }
}
