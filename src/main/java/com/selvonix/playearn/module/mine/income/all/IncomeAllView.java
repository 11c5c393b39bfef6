/*
 * Contract through which the all-income presenter hands its list result back to the screen.
 */
package com.selvonix.playearn.module.mine.income.all;

import com.selvonix.playearn.bean.response.ResponseDataGetIncomeList;

public interface IncomeAllView {
    void showIncomeList(ResponseDataGetIncomeList list);
}
