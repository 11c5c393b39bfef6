/*
 * Gson fills the order id and the expiry time just as the answer gives them, and both stay null
 * when absent.
 */
package com.selvonix.playearn.bean.response;

import java.io.Serializable;

/**
 * Gson bean: the data of v1/acceptOrder.
 */
public class ResponseDataAcceptOrder implements Serializable {
    private String orderId;
    private String expire_time;

    public String getOrderId() {
        return orderId;
    }

    public String getExpire_time() {
        return expire_time;
    }
}
