package com.selvonix.library.wxUtil;

/**
 * The WeChat user profile (sns/userinfo) as Gson reads it.
 */
public class WxUserInfoBean {

    private String openid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

}
