/*
 * Serializable wrapper around one income record, used as the row type of MineIncomeFansAdapter;
 * the record may be null, and the adapter skips it.
 */
package com.selvonix.playearn.module.mine.income.fans.pojo;

import com.selvonix.playearn.bean.response.ResponseDataGetIncomeList;

import java.io.Serializable;

public class MineIncomeFansEntry implements Serializable{
    private ResponseDataGetIncomeList.GetIncomeItem item;

    public ResponseDataGetIncomeList.GetIncomeItem getItem() {
        return item;
    }

    /**
     * Returns this, so of() can create and fill an entry in one expression.
     */
    public MineIncomeFansEntry setItem(ResponseDataGetIncomeList.GetIncomeItem item) {
        this.item = item;
        return this;
    }

    public static MineIncomeFansEntry of(ResponseDataGetIncomeList.GetIncomeItem item){
        return new MineIncomeFansEntry().setItem(item);
    }
}
