/*
 * Static helpers for two WeChat-related network calls made through OkGo. getWxUserInfo fetches a
 * user's profile with an open id and access token and hands the parsed WxUserInfoBean to an
 * IHttpWxUserInfoCallback. startGoldVipPay asks the app's server for a member payment order and
 * passes its signed fields to WxPayUtils.startPay. Both calls are asynchronous and report through
 * their callbacks, and either callback may be null.
 */
package com.selvonix.library.wxUtil;

import android.app.Activity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.callback.IHttpSimpleCallback;
import com.selvonix.library.wxPay.WxPayUtils;
import com.selvonix.playearn.bean.response.ResponseDataPayMember;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class WxUtils {

    public static final String Url_WxUserInfo = "https://api.weixin.qq.com/sns/userinfo?";

    /**
     * Private constructor, since the class only holds static methods.
     */
    private WxUtils() {

    }

    /**
     * Sends openid, access_token and lang=zh_CN as parameters on a GET to the address
     * PHttpConstants.hostOf returns for Url_WxUserInfo.
     */
    public static void getWxUserInfo(String openId, String token, IHttpWxUserInfoCallback callback) {
        OkGo.<String>get(PHttpConstants.hostOf(Url_WxUserInfo)).params("openid", openId)
                .params("access_token", token).params("lang", "zh_CN")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // With no callback the response is dropped without being parsed.
                        if (null == callback) {
                            return;
                        }
                        // A missing or empty body counts as failure rather than being handed to
                        // the JSON parser.
                        if (null == response || null == response.body()
                                || StringUtils.isEmpty(response.body().toString())) {
                            callback.onFailed();
                            return;
                        }
                        String strResp = response.body().toString();

                        // GsonUtils maps the JSON body onto WxUserInfoBean, and only a non-null
                        // result reaches onSuccess.
                        WxUserInfoBean userInfoBean = GsonUtils.fromJson(strResp, WxUserInfoBean.class);
                        if (null != userInfoBean) {
                            callback.onSuccess(userInfoBean);
                        } else {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The super call keeps StringCallback's default error handling before the
                        // failure is reported.
                        super.onError(response);
                        if (null != callback) {
                            callback.onFailed();
                        }
                    }
                });
    }

    /**
     * 金币Vip 微信支付
     */
    public static void startGoldVipPay(final Activity context, final IHttpSimpleCallback callback)  {
        // POSTs the common uid parameters to the pay-member URL and expects a body typed as
        // PNormalResponse<ResponseDataPayMember>.
        OkGo.<PNormalResponse<ResponseDataPayMember>>post(PHttpConstants.getUrlPayMember())
                .params(PHttpParams.Builder.getCommonParamsUid())
                .execute(new JsonCallback<PNormalResponse<ResponseDataPayMember>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataPayMember>> response) {
                        // A response without a data object reports failure and starts no payment.
                        if (response == null || response.body() == null
                                || response.body().getData() == null) {
                            if (null != callback) {
                                callback.onFailed();
                            }
                            return;
                        }

                        ResponseDataPayMember payParams = response.body().getData();
                        // The map holds the seven signed fields the server returned, under WeChat
                        // app-pay parameter names; the package entry is filled from getPackages.
                        Map<String, String> payInfo = new HashMap<>();
                        payInfo.put("appid", payParams.getAppid());
                        payInfo.put("partnerid", payParams.getPartnerid());
                        payInfo.put("prepayid", payParams.getPrepayid());
                        payInfo.put("package", payParams.getPackages());
                        payInfo.put("noncestr", payParams.getNoncestr());
                        payInfo.put("timestamp", payParams.getTimestamp());
                        payInfo.put("sign", payParams.getSign());

                        // onSuccess fires before WxPayUtils.startPay, so it means the order
                        // parameters arrived, not that the user has paid.
                        if (null != callback) {
                            callback.onSuccess();
                        }
                        WxPayUtils.startPay(context, payInfo);
                    }

                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataPayMember>> response) {
                        super.onError(response);
                        if (null != callback) {
                            callback.onFailed();
                        }
                    }
                });
    }


}
