/*
 * Login popup. Tapping tx_login_wechat reports that view's id to the callback's onViewClick and
 * then closes the popup, leaving the login itself to the callback. The agreement and privacy
 * labels are underlined to look like links. Each one opens its H5 page through
 * ActivityNavigator.startX5WebBrowser and leaves the popup open.
 */
package com.selvonix.playearn.module.popup.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PConstantUtil;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.module.popup.callback.PopupCallback;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.lxj.xpopup.core.CenterPopupView;

public class PopupLogin extends CenterPopupView {

    private PopupCallback listener;

    /**
     * 登录弹框
     */
    public PopupLogin(@NonNull Context context, PopupCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initListeners();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_login;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    private void initListeners() {
        TextView txXieYi = findViewById(R.id.tx_xie_yi);
        txXieYi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        TextView txYinSi = findViewById(R.id.tx_yin_si);
        txYinSi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        centerPopupContainer.findViewById(R.id.tx_login_wechat).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLoginClick(v);
            }
        });

        centerPopupContainer.findViewById(R.id.tx_xie_yi).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browser is started from the Activity behind the popup's context, not from
                // the context itself.
                Activity activity = PUiUtils.getActivityFromContext(getContext());
                String path = "/module/user/Notice_detail.html?lanchertype=adrapp";
                String url = PConstantUtil.getH5UrlWithAppUser(path);
                ActivityNavigator.startX5WebBrowser(activity, url);
            }
        });
        centerPopupContainer.findViewById(R.id.tx_yin_si).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PUiUtils.getActivityFromContext(getContext());
                // Same flow as the agreement link; only the page path differs.
                String path = "/module/user/Privacy_detail.html?lanchertype=adrapp";
                String url = PConstantUtil.getH5UrlWithAppUser(path);
                ActivityNavigator.startX5WebBrowser(activity, url);
            }
        });
    }

    /**
     * The callback runs before dismiss, so it sees the popup still showing. The id check closes
     * the popup only for tx_login_wechat, which is the one view wired to this method.
     */
    private void handleLoginClick(View v) {
        // A null view is ignored, with no callback and no dismiss.
        if (v == null) {
            return;
        }

        if (listener != null) {
            listener.onViewClick(v.getId());
        }

        if (v.getId() == R.id.tx_login_wechat) {
            dismiss();
        }
    }
}
