/*
 * A UMeng share of a web link is built for the platform chosen by the ShareInfo's share type, and
 * each outcome is routed through report. The ShareInfo's listener gets the first say, and when it
 * is missing or returns false, a toast tells the user the result.
 */
package com.selvonix.library.share;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a ShareInfo through the UMeng social SDK and reports the result to its ShareListener.
 */
public class ShareUtil {

    /**
     * Indexed by ShareInfo's share type.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA};

    public static void doShare(Activity activity, final ShareInfo info) {
        // shareType indexes PLATFORMS directly, so it must lie between 0 and 4; for example, 3
        // shares to WeChat moments, and any other value throws ArrayIndexOutOfBoundsException.
        new ShareAction(activity).setPlatform(PLATFORMS[info.shareType])
                .withWeb(info.webUrl, info.title, info.description, info.imageUrl)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        report(info, ShareListener.SHARE_SUCCESS, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        report(info, ShareListener.SHARE_FAILED, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        report(info, ShareListener.SHARE_CANCEL, "分享已取消");
                    }
                }).share();
    }

    private static void report(ShareInfo info, int shareResult, String message) {
        // With no listener, onResult is never called and the toast shows; a listener that returns
        // true suppresses the toast.
        if (info.shareListener == null || !info.shareListener.onResult(info, shareResult)) {
            ToastUtils.showShort(message);
        }
    }

}
