/*
 * Contract through which the fans-income presenter delivers its list result to the screen.
 */
package com.selvonix.playearn.module.mine.income.fans;

import com.selvonix.playearn.bean.response.ResponseDataGetIncomeList;

public interface IncomeFansView {
    void showIncomeList(ResponseDataGetIncomeList list);
}
