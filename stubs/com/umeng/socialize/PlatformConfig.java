// Stand-in for the UMeng social SDK's platform settings (sign-in/share service, not rebuilt).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformConfig {

    private static String weixinAppId;

    /**
     * Configures WeChat (chat and moments), the only platform this stand-in serves.
     */
    public static void setWeixin(String appId) {
        // The library's setWeixin also takes the app secret.
        weixinAppId = appId;
    }

    static boolean isConfigured(SHARE_MEDIA platform) {
        return weixinAppId != null && (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE);
    }

}
