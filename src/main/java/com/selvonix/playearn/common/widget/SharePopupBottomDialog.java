/*
 * Bottom share sheet on top of PopupBottomDialog. During init it installs the share layout and
 * wires five share targets plus a cancel button. Each target passes a fixed share-type code to
 * onShare, which closes the sheet and hands ShareUtil.doShare a ShareInfo built from the stored
 * title, description, URLs and listener. init runs inside the superclass constructor, so the views
 * and listeners exist before the constructors below store the share data through the setters. The
 * setters can also change the data any time before a target is tapped.
 */
package com.selvonix.playearn.common.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selvonix.library.share.ShareInfo;
import com.selvonix.library.share.ShareListener;
import com.selvonix.library.share.ShareUtil;
import com.selvonix.playearn.R;

import java.lang.ref.WeakReference;

public class SharePopupBottomDialog extends PopupBottomDialog {

    /**
     * Holds the Activity weakly so an open sheet does not keep it alive; onShare does nothing if
     * it has been collected.
     */
    WeakReference<Activity> mActivityWeakReference;
    String title, description, webUrl, imageUrl;

    private ShareListener shareListener;

    /**
     * Without a listener, shares are built with a null ShareListener.
     */
    public SharePopupBottomDialog(Context context, String title, String des, String webUrl, String imgUrl) {
        super(context);

        setTitle(title);
        setDescription(des);
        setWebUrl(webUrl);
        setImageUrl(imgUrl);
    }

    public SharePopupBottomDialog(Context context, String title, String des, String webUrl, String imgUrl, ShareListener shareListener) {
        super(context);

        setTitle(title);
        setDescription(des);
        setWebUrl(webUrl);
        setImageUrl(imgUrl);
        setShareListener(shareListener);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The constructor context is cast to Activity, so it must be an Activity. An application
        // context makes construction throw ClassCastException.
        mActivityWeakReference = new WeakReference<>((Activity) context);
        getWindow().setContentView(R.layout.dialog_share_bottom);
        findViewById(R.id.llWechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareWechat();
            }
        });
        findViewById(R.id.llWechatFriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareWeChatFriend();
            }
        });
        findViewById(R.id.llQQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareQQ();
            }
        });
        findViewById(R.id.llZone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareZone();
            }
        });
        findViewById(R.id.llWeibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareWeibo();
            }
        });
        findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePopupBottomDialog.this.dismiss();
            }
        });

    }

    private void onShareWechat() {
        onShare(2);
        this.dismissToBottom();
    }

    private void onShareWeibo() {
        onShare(4);
        this.dismiss();
    }

    private void onShareZone() {
        onShare(1);
        this.dismiss();
    }

    private void onShareQQ() {
        onShare(0);
        this.dismiss();
    }

    private void onShareWeChatFriend() {
        onShare(3);
        this.dismiss();
    }


    private void onShare(int shareType) {
        // The sheet closes before the checks below, so a share that is skipped still closes it.
        this.dismiss();
        Activity activity = mActivityWeakReference.get();
        if (activity == null) {
            return;
        }

        // Both URLs are required. If either is null or empty, the tap closes the sheet, shares
        // nothing and does not call the listener.
        if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(webUrl)) {
            return;
        }
        ShareInfo info = new ShareInfo.Builder()
                .setTitle(title)
                .setDescription(description)
                .setWebUrl(webUrl)
                .setShareType(shareType)
                .setImageUrl(imageUrl)
                .setShareListener(shareListener)
                .build();
        ShareUtil.doShare(activity, info);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
