/*
 * WeChat sign-in runs as three asynchronous steps. First, UMeng authorisation returns the openid,
 * unionid and access token. Next, WxUtils uses these to fetch the WeChat profile. Then
 * HttpBusiness logs in to the server with the ids, the nickname and the avatar. Only a server
 * success posts EventLoginComplete, and every other step that fails ends the chain with its own
 * toast. The activity that starts the sign-in must pass its activity results to onActivityResult
 * so the sign-in SDK can finish the authorisation.
 */
package com.selvonix.library.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.selvonix.library.callback.IHttpSimpleCallback;
import com.selvonix.library.wxUtil.IHttpWxUserInfoCallback;
import com.selvonix.library.wxUtil.WxUserInfoBean;
import com.selvonix.library.wxUtil.WxUtils;
import com.selvonix.playearn.bean.event.login.EventLoginComplete;
import com.selvonix.playearn.http.HttpBusiness;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * WeChat sign-in through the UMeng social SDK: authorise, fetch the WeChat profile, log in to the
 * server, then post EventLoginComplete. Any failure is told to the user in a toast.
 */
public class LoginHelper {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Configures WeChat for sign-in and share; runs during app start.
     */
    public static void initThird() {
        // The app id is registered here so that loginWeChat can authorise against it and shares
        // can use it.
        PlatformConfig.setWeixin(WECHAT_APP_ID);
    }

    public static String getLoginWechatAppId() {
        return WECHAT_APP_ID;
    }

    public static void loginWeChat(AppCompatActivity activity) {
        // The listener hears back once, with completion, error or cancel, and only completion
        // carries on to the next step.
        UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, Map<String, String> data) {
                // All three values are carried down the chain: the profile request needs the
                // openid and token, and the server login needs all three.
                loginWithWeChatUser(data.get("openid"), data.get("unionid"), data.get("access_token"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.showShort("微信授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.showShort("已取消微信登录");
            }
        });
    }

    /**
     * The parameters are final so that the nested anonymous callbacks can still use them after
     * this method has returned.
     */
    private static void loginWithWeChatUser(final String openId, final String unionId, final String accessToken) {
        WxUtils.getWxUserInfo(openId, accessToken, new IHttpWxUserInfoCallback() {
            @Override
            public void onSuccess(WxUserInfoBean info) {
                // The server login combines the ids from the authorisation with the nickname and
                // avatar url from the profile.
                HttpBusiness.thirdLoginWithWeChat(openId, unionId, accessToken, info.getNickname(), info.getHeadimgurl(), new IHttpSimpleCallback() {
                    @Override
                    public void onSuccess() {
                        // Screens subscribed to EventLoginComplete react to the finished login.
                        EventBus.getDefault().post(new EventLoginComplete());
                    }

                    @Override
                    public void onFailed() {
                        ToastUtils.showShort("登录失败, 请稍后重试");
                    }
                });
            }

            @Override
            public void onFailed() {
                ToastUtils.showShort("获取微信信息失败, 请稍后重试");
            }
        });
    }

    /**
     * Hands a result meant for the sign-in SDK back to it.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

}
