// Stand-in for the UMeng social SDK's platform names (sign-in/share service, not rebuilt).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * The library lists many more platforms.
     */
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
