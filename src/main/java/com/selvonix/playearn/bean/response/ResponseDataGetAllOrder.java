/*
 * Holds the user's order list: Gson fills list with one OrderItem per element of the JSON array,
 * matching each key to the field of the same name.
 */
package com.selvonix.playearn.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean: the data of v1/getAllOrder.
 */
public class ResponseDataGetAllOrder implements Serializable {
    /**
     * Null when the answer has no list key, so check it before iterating; an empty array gives an
     * empty list.
     */
    private List<OrderItem> list;

    public List<OrderItem> getList() {
        return list;
    }

    public static class OrderItem implements Serializable {
        private String status;
        private String task_id;
        private String task_name;
        private String show_images;
        /**
         * show_price is text; PUtils.trim0Price can render it, e.g. "12.50" becomes "12.5".
         */
        private String show_price;

        public String getStatus() {
            return status;
        }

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
    }
}
