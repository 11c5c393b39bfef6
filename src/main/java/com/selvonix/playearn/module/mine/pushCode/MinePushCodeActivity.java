/*
 * Screen for the push code feature, plugged into the base activity's MVP setup; createPresenter
 * delegates to the overridable newPresenter hook, while the layout and both init hooks give
 * defaults or do nothing.
 */
package com.selvonix.playearn.module.mine.pushCode;

import android.os.Bundle;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;

public class MinePushCodeActivity extends CBaseActivity implements MinePushCodeView {
    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    protected MinePushCodePresenter newPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResourceId() {
        return 0;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEventListener() {

    }
}
