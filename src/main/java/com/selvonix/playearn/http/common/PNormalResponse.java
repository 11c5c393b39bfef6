package com.selvonix.playearn.http.common;

import java.io.Serializable;

/**
 * The server's answer envelope {code, msg, data}; code 0 means success (see JsonConvert).
 */
public class PNormalResponse<T> implements Serializable {
    /**
     * There are no setters: the JSON reader fills these fields, and SimpleResponse in this package
     * sets code and msg directly.
     */
    int code;
    String msg;
    T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
