package com.selvonix.playearn.bean.response;

import java.io.Serializable;

/**
 * Gson bean: the data of v1/updateToken.
 */
public class ResponseDataLoginWithToken implements Serializable {
    /**
     * The token from v1/updateToken; null if the key is missing.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
