/*
 * Holds one withdrawal list item in a Serializable wrapper, built through ofItem or the chained
 * setter, and checks its status string against "0" and "1"; a missing item makes both checks
 * return false.
 */
package com.selvonix.playearn.module.mine.withdraw.pojo;

import android.text.TextUtils;

import com.selvonix.playearn.bean.response.ResponseDataWidthDrawList;

import java.io.Serializable;

public class MineWidthDrawDetailEntry implements Serializable {
    private ResponseDataWidthDrawList.WidthDrawItem item;

    public ResponseDataWidthDrawList.WidthDrawItem getItem() {
        return item;
    }

    /**
     * Returns this so that ofItem can create and fill the entry in one expression.
     */
    public MineWidthDrawDetailEntry setItem(ResponseDataWidthDrawList.WidthDrawItem item) {
        this.item = item;
        return this;
    }

    public static MineWidthDrawDetailEntry ofItem(ResponseDataWidthDrawList.WidthDrawItem item){
        return new MineWidthDrawDetailEntry().setItem(item);
    }

    /**
     * TextUtils.equals treats two nulls as equal, but the item null check comes first, so a null
     * item or a null status both give false.
     */
    public boolean isPending(){
        return item != null && TextUtils.equals(item.getStatus(), "0");
    }

    public boolean isSucceeded(){
        return item != null && TextUtils.equals(item.getStatus(), "1");
    }
}
