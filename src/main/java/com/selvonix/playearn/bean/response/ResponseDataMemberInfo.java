/*
 * Holds the membership answer as four text fields that Gson reads from same-named keys; amounts
 * such as will_income and vip_total stay strings and are null when missing.
 */
package com.selvonix.playearn.bean.response;

import java.io.Serializable;

/**
 * Gson bean: the data of v1/memberInfo.
 */
public class ResponseDataMemberInfo implements Serializable {
    private String vip_level;
    private String will_income;
    private String vip_total;
    private String vip_expire_time;

    public String getVip_level() {
        return vip_level;
    }

    public String getWill_income() {
        return will_income;
    }

    public String getVip_total() {
        return vip_total;
    }

    public String getVip_expire_time() {
        return vip_expire_time;
    }
}
