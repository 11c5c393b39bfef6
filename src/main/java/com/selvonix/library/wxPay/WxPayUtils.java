package com.selvonix.library.wxPay;

import android.app.Activity;

import com.selvonix.playearn.bean.event.pay.EventWxPayResult;
import com.tencent.mm.opensdk.openapi.WXPayApi;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Hands a prepared order to WeChat pay; the answer is posted as EventWxPayResult.
 */
public class WxPayUtils {

    public static void startPay(Activity context, Map<String, String> payInfo) {
        WXPayApi.pay(context, payInfo, new WXPayApi.PayCallback() {
            @Override
            public void onResp(int errCode) {
                // Only ERR_OK counts as success; a cancel or any other error code is posted as a
                // failure.
                EventBus.getDefault().post(new EventWxPayResult(errCode == WXPayApi.ERR_OK));
            }
        });
    }

}
