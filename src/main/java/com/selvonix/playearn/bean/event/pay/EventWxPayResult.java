package com.selvonix.playearn.bean.event.pay;

/**
 * The outcome of a WeChat pay request, posted when the payment ends.
 */
public class EventWxPayResult {
    private final boolean success;

    public EventWxPayResult(boolean success) {
        this.success = success;
    }

    /**
     * True only when WeChat answered ERR_OK; see WxPayUtils.
     */
    public boolean isSuccess() {
        return success;
    }
}
