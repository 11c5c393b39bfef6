/*
 * Binds a BrowserView to the MvpPresenter base and adds no behaviour of its own.
 */
package com.selvonix.playearn.webbrowser.x5;

import com.selvonix.library.ui.MvpPresenter;

public class BrowserPresenter extends MvpPresenter<BrowserView> {

    public BrowserPresenter(BrowserView mvpView) {
        super(mvpView);
    }
}
