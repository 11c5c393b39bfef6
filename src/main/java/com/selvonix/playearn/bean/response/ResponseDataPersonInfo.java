/*
 * Holds the user's account summary as seven text fields filled by Gson from same-named keys, among
 * them balances, income totals, invite_code and vip_level.
 */
package com.selvonix.playearn.bean.response;

import java.io.Serializable;

/**
 * Gson bean: the data of v1/personInfo.
 */
public class ResponseDataPersonInfo implements Serializable {
    private String account_balances;
    private String all_income;
    /**
     * enabled is text, not a boolean, so it is compared as a string; PUtils.String2Int gives 0 for
     * any value that is not a number.
     */
    private String enabled;
    private String fans_income;
    private String invite_code;
    private String task_income;
    private String vip_level;

    public String getAccount_balances() {
        return account_balances;
    }

    public String getAll_income() {
        return all_income;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getFans_income() {
        return fans_income;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getTask_income() {
        return task_income;
    }

    public String getVip_level() {
        return vip_level;
    }
}
