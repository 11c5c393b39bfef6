/*
 * Bottom sheet with two share targets. Each target builds a ShareInfo from the invite link, share
 * icon, title and description that PPUtils supplies. It then resolves the Activity behind the
 * popup's context, hands both to ShareUtil.doShare and closes the popup. The two targets differ
 * only in the share type number.
 */
package com.selvonix.playearn.module.popup.share;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.selvonix.library.share.ShareInfo;
import com.selvonix.library.share.ShareListener;
import com.selvonix.library.share.ShareUtil;
import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.module.popup.callback.PopupCallback;
import com.selvonix.playearn.utils.PPUtils;
import com.lxj.xpopup.core.BottomPopupView;

public class SharePopupView extends BottomPopupView {

    private PopupCallback listener;

    public SharePopupView(@NonNull Context context, PopupCallback listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Builds the popup without a callback; both share buttons behave the same either way.
     */
    public SharePopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initListeners();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_do_third_share;
    }

    private void initListeners() {
        // Each share starts before dismiss() closes the popup, so the activity is looked up while
        // the context is still in use.
        findViewById(R.id.view_share_wechat).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechat();
                // dismiss runs as soon as doShare returns, without waiting for a share result.
                dismiss();
            }
        });

        findViewById(R.id.img_share_friend_circle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToFriendCircle();
                dismiss();
            }
        });
    }

    /**
     * The share type, 2 here and 3 in shareToFriendCircle, is the only difference between the two
     * methods, so any change to the shared content fields must be made in both.
     */
    private void shareToWechat() {
        String url = PPUtils.getInviteUrl();
        String imageUrl = PPUtils.getWxShareIconUrl();
        ShareInfo shareInfo = new ShareInfo.Builder()
                .setShareType(2)
                .setDescription(PPUtils.getWxShareContent())
                .setImageUrl(imageUrl)
                .setTitle(PPUtils.getWxShareTitle())
                .setWebUrl(url)
                .setShareListener(new ShareListener() {
                    @Override
                    public boolean onResult(ShareInfo shareInfo, int shareResult) {
                        return super.onResult(shareInfo, shareResult);
                    }
                })
                .build();
        // doShare takes an Activity, so the popup's context is resolved to the Activity that hosts
        // it.
        Activity activity = PUiUtils.getActivityFromContext(getContext());
        ShareUtil.doShare(activity, shareInfo);
    }

    private void shareToFriendCircle() {
        String url = PPUtils.getInviteUrl();
        String imageUrl = PPUtils.getWxShareIconUrl();
        ShareInfo shareInfo = new ShareInfo.Builder()
                .setShareType(3)
                .setDescription(PPUtils.getWxShareContent())
                .setImageUrl(imageUrl)
                .setTitle(PPUtils.getWxShareTitle())
                .setWebUrl(url)
                .setShareListener(new ShareListener() {
                    @Override
                    public boolean onResult(ShareInfo shareInfo, int shareResult) {
                        return super.onResult(shareInfo, shareResult);
                    }
                })
                .build();
        Activity activity = PUiUtils.getActivityFromContext(getContext());
        ShareUtil.doShare(activity, shareInfo);
    }
}
