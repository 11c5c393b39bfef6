/*
 * Presenter bound to the fans screen's view; it adds no behaviour of its own.
 */
package com.selvonix.playearn.module.mine.fans;

import com.selvonix.library.ui.MvpPresenter;

public class MineFansPresenter extends MvpPresenter<MineFansView> {
    public MineFansPresenter(MineFansView mvpView) {
        super(mvpView);
    }
}
