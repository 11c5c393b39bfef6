package com.selvonix.playearn.bean.response;

import java.io.Serializable;

/**
 * Gson bean: the data of v1/completeNormalTask.
 */
public class ResponseDataCompleteRegister implements Serializable {
    /**
     * Null when the response carries no orderId key.
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
