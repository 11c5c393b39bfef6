/*
 * Presenter for the withdrawal list screen; it only passes its view to the MvpPresenter base.
 */
package com.selvonix.playearn.module.mine.withdraw;

import com.selvonix.library.ui.MvpPresenter;

public class MineWithDrawListPresenter extends MvpPresenter<MineWithDrawListView> {

    public MineWithDrawListPresenter(MineWithDrawListView mvpView) {
        super(mvpView);
    }
}
