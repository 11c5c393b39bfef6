/*
 * Presenter for MineFragment with nothing beyond what its MvpPresenter base provides.
 */
package com.selvonix.playearn.module.main.mine;

import com.selvonix.library.ui.MvpPresenter;

public class MinePresenter extends MvpPresenter<MineView> {
    public MinePresenter(MineView mvpView) {
        super(mvpView);
    }
}
