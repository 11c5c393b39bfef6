/*
 * Holds the fans answer: total as text, and list with one FansItem per array element, each with
 * avatar, nick, createtime and money as text.
 */
package com.selvonix.playearn.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean: the data of v1/funsInfo.
 */
public class ResponseDataMineFans implements Serializable {
    private String total;
    private List<FansItem> list;

    public String getTotal() {
        return total;
    }

    public List<FansItem> getList() {
        return list;
    }

    public static class FansItem implements Serializable {
        private String avatar;
        private String nick;
        /**
         * createtime has no underscore, unlike create_time in other beans, because Gson matches
         * the JSON key to the exact field name.
         */
        private String createtime;
        private String money;

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getMoney() {
            return money;
        }
    }
}
