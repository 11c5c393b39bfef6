/*
 * Holds the login answer: uid as an int, which Gson leaves at 0 if the key is missing, and token,
 * nick and avatar as text, all read from same-named keys.
 */
package com.selvonix.playearn.bean.response;

import java.io.Serializable;

/**
 * Gson bean: the data of v1/thirdLogin.
 */
public class ResponseDataLogin implements Serializable {
    private int uid;
    private String token;
    private String nick;
    private String avatar;

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
