/*
 * Presenter for the push code screen; it only passes its view to MvpPresenter and adds no
 * behavior.
 */
package com.selvonix.playearn.module.mine.pushCode;

import com.selvonix.library.ui.MvpPresenter;

public class MinePushCodePresenter extends MvpPresenter<MinePushCodeView> {
    public MinePushCodePresenter(MinePushCodeView view) {
        super(view);
    }
}
