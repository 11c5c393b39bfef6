/*
 * Shows the about screen. initViewData writes the installed app's version name into tx_version. A
 * click on view_listence passes a notice-page URL to ActivityNavigator.startX5WebBrowser; the URL
 * is built by PConstantUtil.getH5UrlWithAppUser from a fixed relative path. The presenter is an
 * AboutPresenter with no logic of its own.
 */
package com.selvonix.playearn.module.about;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PConstantUtil;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.utils.ActivityNavigator;

public class AboutActivity extends CBaseActivity implements AboutView {
    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // Reads the version name from the package at runtime, so the label follows each build
        // without a hard-coded string.
        PUiUtils.setTextViewText(findViewById(R.id.tx_version),AppUtils.getAppVersionName());
    }

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    protected AboutPresenter newPresenter() {
        return new AboutPresenter(this);
    }

    @Override
    protected void initEventListener() {
        setViewClickListener(R.id.view_listence, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the path and its query are fixed here; getH5UrlWithAppUser builds the full
                // URL from them.
                ActivityNavigator.startX5WebBrowser(AboutActivity.this, PConstantUtil.getH5UrlWithAppUser("/module/user/Notice_detail.html?lanchertype=adrapp"));
            }
        });
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_about;
    }

    @Override
    protected String getTitleToolbar() {
        return "关于我们";
    }
}
