/*
 * Empty presenter for the about screen; it only hands the AboutView to MvpPresenter.
 */
package com.selvonix.playearn.module.about;

import com.selvonix.library.ui.MvpPresenter;

public class AboutPresenter extends MvpPresenter<AboutView> {
    public AboutPresenter(AboutView mvpView) {
        super(mvpView);
    }
}
