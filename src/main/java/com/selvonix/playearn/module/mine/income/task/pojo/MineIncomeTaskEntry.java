/*
 * Serializable wrapper around one income record, used as the row type of MineIncomeTaskAdapter and
 * built by MineIncomeTaskActivity.showIncomeList.
 */
package com.selvonix.playearn.module.mine.income.task.pojo;

import com.selvonix.playearn.bean.response.ResponseDataGetIncomeList;

import java.io.Serializable;

public class MineIncomeTaskEntry implements Serializable{
    private ResponseDataGetIncomeList.GetIncomeItem item;

    public ResponseDataGetIncomeList.GetIncomeItem getItem() {
        return item;
    }

    /**
     * Returning this lets of() create and fill an entry in one expression.
     */
    public MineIncomeTaskEntry setItem(ResponseDataGetIncomeList.GetIncomeItem item) {
        this.item = item;
        return this;
    }

    public static MineIncomeTaskEntry of(ResponseDataGetIncomeList.GetIncomeItem item){
        return new MineIncomeTaskEntry().setItem(item);
    }
}
