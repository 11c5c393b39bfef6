// Stand-in for the UMeng social SDK's share request (sign-in/share service, not rebuilt): a share
// to WeChat succeeds while a WeChat user is signed in (UMShareAPI), and is cancelled when nobody
// is.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * The link, title, description and thumbnail only show inside WeChat.
     */
    public ShareAction withWeb(String url, String title, String description, String thumbUrl) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = this.platform;
        final UMShareListener listener = this.listener;
        final String openId = UMShareAPI.signedInOpenId();
        UMShareAPI.answer(new Runnable() {
            @Override
            public void run() {
                if (!PlatformConfig.isConfigured(platform)) {
                    listener.onError(platform, new IllegalStateException(platform + " is not configured"));
                } else if (openId.isEmpty()) {
                    listener.onCancel(platform);
                } else {
                    listener.onResult(platform);
                }
            }
        });
    }

}
