/*
 * Callbacks MineAccountPresenter uses to report the cash-out result to MineAccountActivity.
 */
package com.selvonix.playearn.module.mine.account;

public interface MineAccountView {

    void onExchangeSuccess();

    void onExchangeError(String errorMsg);
}
