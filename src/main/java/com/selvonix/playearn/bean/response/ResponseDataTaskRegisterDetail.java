/*
 * Holds a task's detail page: one TaskDetailBaseInfo object plus two lists, the steps and the
 * demands, each parsed by Gson from the JSON under the field's name. The base info carries the
 * price, limits, counts and the user's order state, all as text. Four of its fields have setters
 * (task_finished, order_status, order_id and expire_time), so the order state can change on the
 * held object while the rest stays as parsed.
 */
package com.selvonix.playearn.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean: the data of v1/getTaskDetail.
 */
public class ResponseDataTaskRegisterDetail implements Serializable {
    /**
     * baseInfo is a single object, not a list, and it is null when the key is missing, so check it
     * before calling any getter on it.
     */
    private TaskDetailBaseInfo baseInfo;
    private List<TaskDetailStep> stepList;
    private List<TaskDetailDemand> demandList;

    public TaskDetailBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public List<TaskDetailStep> getStepList() {
        return stepList;
    }

    public List<TaskDetailDemand> getDemandList() {
        return demandList;
    }

    public static class TaskDetailBaseInfo implements Serializable {
        private String task_id;
        private String task_name;
        private String show_images;
        /**
         * price and vip_price are both text; PUtils.trim0Price formats either, e.g. "3.50" gives
         * "3.5".
         */
        private String price;
        private String vip_price;
        private String end_time;
        private String audit_day;
        private String timesLimit;
        private String task_number;
        /**
         * task_number and task_finished are counts sent as text; PUtils.String2Int("7") gives 7,
         * and any non-number gives 0.
         */
        private String task_finished;
        private String task_content;
        private String order_status;
        private String order_id;
        private String expire_time;
        private String refuse_times;
        private String audit_text;

        public String getTask_id() {
            return task_id;
        }

        public String getTask_name() {
            return task_name;
        }

        public String getShow_images() {
            return show_images;
        }

        public String getPrice() {
            return price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getAudit_day() {
            return audit_day;
        }

        public String getTimesLimit() {
            return timesLimit;
        }

        public String getTask_number() {
            return task_number;
        }

        public String getTask_finished() {
            return task_finished;
        }

        /**
         * Overwrites the parsed value; nothing here ties it to task_number.
         */
        public void setTask_finished(String task_finished) {
            this.task_finished = task_finished;
        }

        public String getTask_content() {
            return task_content;
        }

        public String getOrder_status() {
            return order_status;
        }

        /**
         * setOrder_id and setExpire_time stand apart from this setter, so a caller changing the
         * order state must call each one it needs.
         */
        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getRefuse_times() {
            return refuse_times;
        }

        public String getAudit_text() {
            return audit_text;
        }
    }

    public static class TaskDetailStep implements Serializable {
        private String step_text;
        /**
         * step_images is a single text value, not a list.
         */
        private String step_images;

        public String getStep_text() {
            return step_text;
        }

        public String getStep_images() {
            return step_images;
        }
    }

    public static class TaskDetailDemand implements Serializable {
        private String id;
        private String type;
        private String title;
        private String demand;
        private String show_images;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDemand() {
            return demand;
        }

        public String getShow_images() {
            return show_images;
        }
    }
}
