/*
 * Holds the withdrawal records. list has one WidthDrawItem per array element, each with money,
 * create_time and status as text from same-named keys, and list is null when its key is missing.
 */
package com.selvonix.playearn.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean: the data of v1/cashoutRecord.
 */
public class ResponseDataWidthDrawList implements Serializable {
    private List<WidthDrawItem> list;

    public List<WidthDrawItem> getList() {
        return list;
    }

    public static class WidthDrawItem implements Serializable {
        private String money;
        private String create_time;
        private String status;

        public String getMoney() {
            return money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStatus() {
            return status;
        }
    }
}
