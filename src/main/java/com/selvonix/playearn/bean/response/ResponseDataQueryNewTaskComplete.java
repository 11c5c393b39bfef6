/*
 * Holds the new-user task state: two lists with the same NewTaskCompleteItem shape under the keys
 * tasks and get_tasks, plus income and get_envelopes as text. Only get_envelopes has a setter, so
 * a caller can change it on the parsed object while every other field keeps the value Gson read.
 */
package com.selvonix.playearn.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean: the data of v1/queryNewTask.
 */
public class ResponseDataQueryNewTaskComplete implements Serializable {
    private List<NewTaskCompleteItem> tasks;
    private List<NewTaskCompleteItem> get_tasks;
    private String income;
    private String get_envelopes;

    public List<NewTaskCompleteItem> getTasks() {
        return tasks;
    }

    public List<NewTaskCompleteItem> getGet_tasks() {
        return get_tasks;
    }

    public String getIncome() {
        return income;
    }

    public String getGet_envelopes() {
        return get_envelopes;
    }

    public void setGet_envelopes(String get_envelopes) {
        this.get_envelopes = get_envelopes;
    }

    public static class NewTaskCompleteItem implements Serializable {
        private String id;
        private String fin_status;
        private String get_status;

        public String getId() {
            return id;
        }

        public String getFin_status() {
            return fin_status;
        }

        public String getGet_status() {
            return get_status;
        }
    }
}
