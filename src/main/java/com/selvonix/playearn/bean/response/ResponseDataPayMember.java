/*
 * Holds the seven values of the payment request, each as text that Gson reads from the JSON key of
 * the same name.
 */
package com.selvonix.playearn.bean.response;

import java.io.Serializable;

/**
 * Gson bean: the data of v1/payMember (the WeChat pay request).
 */
public class ResponseDataPayMember implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Java reserves the word package, so it cannot be a field name; without a SerializedName
     * mapping, this field is filled from the key "packages".
     */
    private String packages;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackages() {
        return packages;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
