/*
 * Wraps one order item from the all-orders response and exposes its status through string
 * comparisons. The static of factory builds an entry through the setter, which returns this so the
 * call can be chained.
 */
package com.selvonix.playearn.module.mine.taskList.pojo;

import android.text.TextUtils;

import com.selvonix.playearn.bean.response.ResponseDataGetAllOrder;

import java.io.Serializable;

public class MineTaskDetailListEntry implements Serializable {

    private ResponseDataGetAllOrder.OrderItem orderItem;

    public ResponseDataGetAllOrder.OrderItem getOrderItem() {
        return orderItem;
    }

    public MineTaskDetailListEntry setOrderItem(ResponseDataGetAllOrder.OrderItem orderItem) {
        this.orderItem = orderItem;
        return this;
    }

    /**
     * Returns an empty string, not null, when no order item is set, so every isStatus check below
     * is then false.
     */
    public String getStatus() {
        if (orderItem == null) {
            return "";
        }
        return orderItem.getStatus();
    }

    /**
     * TextUtils.equals compares without throwing on null, so a null status from the item just
     * yields false; for example a status of "3" makes only isStatus3 true.
     */
    public boolean isStatus0() {
        return TextUtils.equals("0", getStatus());
    }

    public boolean isStatus1() {
        return TextUtils.equals("1", getStatus());
    }

    public boolean isStatus2() {
        return TextUtils.equals("2", getStatus());
    }

    public boolean isStatus3() {
        return TextUtils.equals("3", getStatus());
    }

    public boolean isStatus4() {
        return TextUtils.equals("4", getStatus());
    }

    public static MineTaskDetailListEntry of(ResponseDataGetAllOrder.OrderItem item) {
        return new MineTaskDetailListEntry().setOrderItem(item);
    }
}
