/*
 * Contract through which the presenter delivers income data; a null argument means nothing to
 * show.
 */
package com.selvonix.playearn.module.mine.income.task;

import com.selvonix.playearn.bean.response.ResponseDataGetIncomeList;

public interface MineIncomeTaskView {
    void showIncomeList(ResponseDataGetIncomeList data);
}
