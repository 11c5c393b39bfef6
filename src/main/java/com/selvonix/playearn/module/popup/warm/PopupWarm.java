/*
 * Shows a centered notice popup with decline and accept buttons and two link texts. Accept records
 * the choice through ServerConfigManager.markHomeShowWarm and closes. Decline only closes, so
 * nothing is recorded. Each link opens an in-app web page, the notice detail or the privacy detail
 * path, built by PConstantUtil.getH5UrlWithAppUser. The popup stays open underneath.
 */
package com.selvonix.playearn.module.popup.warm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PConstantUtil;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.data.ServerConfigManager;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.lxj.xpopup.core.CenterPopupView;

public class PopupWarm extends CenterPopupView {

    public PopupWarm(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        addClickListeners();
    }
    @Override
    protected int getImplLayoutId() {
        // The super result is discarded; the layout used is always popup_warm_notice.
        super.getImplLayoutId();
        return R.layout.popup_warm_notice;
    }

    private void addClickListeners(){
        // findViewById is dereferenced directly, so the layout must contain all four ids or
        // binding fails with a NullPointerException.
        findViewById(R.id.tx_warm_no).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tx_warm_yes).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is stored before dismiss(), so it is recorded even though the popup
                // closes right after.
                ServerConfigManager.getInstance().markHomeShowWarm();
                dismiss();
            }
        });
        findViewById(R.id.tx_xie_yi_yong_hu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is taken from the popup's own context to launch the browser.
                ActivityNavigator.startX5WebBrowser(PUiUtils.getActivityFromContext(getContext()),  PConstantUtil.getH5UrlWithAppUser("/module/user/Notice_detail.html?lanchertype=adrapp"));
            }
        });
        findViewById(R.id.tx_xie_yi_yin_si).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.startX5WebBrowser(PUiUtils.getActivityFromContext(getContext()),  PConstantUtil.getH5UrlWithAppUser("/module/user/Privacy_detail.html?lanchertype=adrapp"));
            }
        });
    }
}
