package com.selvonix.library.wxUtil;

/**
 * The WeChat user profile (sns/userinfo) as Gson reads it.
 */
public class WxUserInfoBean {

    /**
     * Gson fills fields by name, so these must match the JSON keys exactly.
     */
    private String nickname;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

}
