/*
 * Presenter for the task list screen; it only passes its view to MvpPresenter.
 */
package com.selvonix.playearn.module.mine.taskList;

import com.selvonix.library.ui.MvpPresenter;

public class MineTaskListPresenter extends MvpPresenter<MineTaskListView> {
    public MineTaskListPresenter(MineTaskListView mvpView) {
        super(mvpView);
    }
}
