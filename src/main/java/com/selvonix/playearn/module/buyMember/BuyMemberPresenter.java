/*
 * Starts the gold VIP payment through WxUtils for the activity and relays that call's success or
 * failure to the caller's callback. A null callback is allowed; outcomes are then dropped.
 */
package com.selvonix.playearn.module.buyMember;

import android.app.Activity;

import com.selvonix.library.callback.IHttpSimpleCallback;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.wxUtil.WxUtils;

/**
 * 购买Vip
 */
public class BuyMemberPresenter extends MvpPresenter<BuyMemberView> {

    public BuyMemberPresenter(BuyMemberView buyMemberView) {
        super(buyMemberView);
    }

    public void pay(Activity activity, IHttpSimpleCallback callback) {
        WxUtils.startGoldVipPay(activity, new IHttpSimpleCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed() {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }
}
