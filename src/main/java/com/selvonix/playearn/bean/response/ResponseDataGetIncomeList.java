/*
 * Holds the income records: list has one GetIncomeItem per entry of the JSON array, and Gson reads
 * each field from the key of its own name.
 */
package com.selvonix.playearn.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean: the data of v1/getIncomeList.
 */
public class ResponseDataGetIncomeList implements Serializable {
    private List<GetIncomeItem> list;

    public List<GetIncomeItem> getList() {
        return list;
    }

    public static class GetIncomeItem implements Serializable {
        private String source;
        private String task_image;
        /**
         * money is text, not a number; PUtils.String2Float gives 0 for text that does not parse,
         * e.g. "abc".
         */
        private String money;
        private String create_time;

        public String getSource() {
            return source;
        }

        public String getTask_image() {
            return task_image;
        }

        public String getMoney() {
            return money;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
