/*
 * Serializable wrapper for one income record, used as the adapter's row type. ofItem creates and
 * fills an entry in one expression because setItem returns the same instance.
 */
package com.selvonix.playearn.module.mine.income.all.pojo;

import com.selvonix.playearn.bean.response.ResponseDataGetIncomeList;

import java.io.Serializable;

public class MineIncomeAllEntry implements Serializable{

    private ResponseDataGetIncomeList.GetIncomeItem item;

    public ResponseDataGetIncomeList.GetIncomeItem getItem() {
        return item;
    }

    public MineIncomeAllEntry setItem(ResponseDataGetIncomeList.GetIncomeItem item) {
        this.item = item;
        return this;
    }

    public static MineIncomeAllEntry ofItem(ResponseDataGetIncomeList.GetIncomeItem item){
        return new MineIncomeAllEntry().setItem(item);
    }

}
