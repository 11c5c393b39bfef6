package com.selvonix.playearn.bean.response;

import java.io.Serializable;

/**
 * Gson bean: the data of v1/redEnvelopes.
 */
public class ResponseDataGetRedEnvelopes implements Serializable {
    /**
     * The amount as text; null if the key is absent.
     */
    private String money;

    public String getMoney() {
        return money;
    }
}
