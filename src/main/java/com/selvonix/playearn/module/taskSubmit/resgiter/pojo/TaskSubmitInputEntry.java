/*
 * Wraps a single task-detail demand from the register-detail response in a Serializable entry, and
 * create builds one through the chaining setter.
 */
package com.selvonix.playearn.module.taskSubmit.resgiter.pojo;

import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;

import java.io.Serializable;

public class TaskSubmitInputEntry implements Serializable {
    /**
     * Stays null until setDemand or create stores a demand.
     */
    private ResponseDataTaskRegisterDetail.TaskDetailDemand demand;

    public ResponseDataTaskRegisterDetail.TaskDetailDemand getDemand() {
        return demand;
    }

    public TaskSubmitInputEntry setDemand(ResponseDataTaskRegisterDetail.TaskDetailDemand demand) {
        this.demand = demand;
        return this;
    }

    public static TaskSubmitInputEntry create(ResponseDataTaskRegisterDetail.TaskDetailDemand demand) {
        return new TaskSubmitInputEntry().setDemand(demand);
    }
}
