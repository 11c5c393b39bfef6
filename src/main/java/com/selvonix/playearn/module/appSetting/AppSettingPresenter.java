/*
 * Presenter for the settings screen with no behaviour of its own; it only passes the
 * AppSettingView to MvpPresenter.
 */
package com.selvonix.playearn.module.appSetting;

import com.selvonix.library.ui.MvpPresenter;

public class AppSettingPresenter extends MvpPresenter<AppSettingView> {
    public AppSettingPresenter(AppSettingView mvpView) {
        super(mvpView);
    }
}
