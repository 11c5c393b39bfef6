// Stand-in for the UMeng social SDK's WeChat sign-in (sign-in/share service, not rebuilt).
// The WeChat user signed in on this device is the system property playearn.wx.openid (default
// "o_playearn_demo"); an empty value means nobody is signed in, and authorising fails.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Answers on the main thread, as WeChat does on returning to the app: openid is the signed-in
     * user, unionid is "union_" + openid and access_token is "token_" + openid.
     */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String openId = signedInOpenId();
        answer(new Runnable() {
            @Override
            public void run() {
                if (!PlatformConfig.isConfigured(platform)) {
                    listener.onError(platform, new IllegalStateException(platform + " is not configured"));
                } else if (openId.isEmpty()) {
                    listener.onError(platform, new IllegalStateException("no WeChat user is signed in"));
                } else {
                    // The library's WeChat answer holds more keys, such as refresh_token and
                    // expires_in.
                    Map<String, String> data = new HashMap<>();
                    data.put("openid", openId);
                    data.put("unionid", "union_" + openId);
                    data.put("access_token", "token_" + openId);
                    listener.onComplete(platform, data);
                }
            }
        });
    }

    /**
     * Nothing here opens a screen for a result, so there is nothing to hand back.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static String signedInOpenId() {
        return System.getProperty("playearn.wx.openid", "o_playearn_demo");
    }

    static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

}
