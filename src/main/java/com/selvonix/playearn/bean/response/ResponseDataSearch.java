/*
 * Holds the search results. list carries one SearchItem per array element with the same task and
 * order fields as HomeTaskListItem except title, and Gson reads each from the key of the same
 * name.
 */
package com.selvonix.playearn.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean: the data of v1/search.
 */
public class ResponseDataSearch implements Serializable {
    /**
     * Null if the answer has no list key; an empty array gives an empty list.
     */
    private List<SearchItem> list;

    public List<SearchItem> getList() {
        return list;
    }

    public static class SearchItem implements Serializable {
        private String task_id;
        private String task_name;
        private String show_images;
        /**
         * show_price is text; PUtils.trim0Price drops trailing zeros, e.g. "8.00" gives "8".
         */
        private String show_price;
        private String task_number;
        private String task_finished;
        private String order_status;
        private String order_id;
        private String expire_time;

        public String getTask_id() {
            return task_id;
        }

        public String getTask_name() {
            return task_name;
        }

        public String getShow_images() {
            return show_images;
        }

        public String getShow_price() {
            return show_price;
        }

        public String getTask_number() {
            return task_number;
        }

        public String getTask_finished() {
            return task_finished;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getExpire_time() {
            return expire_time;
        }
    }
}
