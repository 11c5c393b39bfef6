/*
 * Dialog that announces a new app version from a ResponseDataAppUpdate. Both constructors set the
 * layout and fill it in initViews. The title comes from version_info, and the body from
 * update_text, with a default text when that is empty. When update_data equals "1" the close icon
 * is hidden. The two-argument constructor also stops outside touches from closing the dialog in
 * that case.
 */
package com.selvonix.playearn.module.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataAppUpdate;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;

public class AppUpdateDialog extends Dialog {
    private ResponseDataAppUpdate appUpdate;
    /**
     * True only when update_data is exactly "1"; any other value, including null, leaves the close
     * icon shown.
     */
    private boolean hideCancel;

    public AppUpdateDialog(Context context, ResponseDataAppUpdate appUpdate) {
        super(context);
        this.appUpdate = appUpdate;
        // appUpdate must not be null, since getUpdate_data is called on it directly.
        hideCancel = TextUtils.equals(appUpdate.getUpdate_data(), "1");
        setContentView(R.layout.dialog_app_update);
        initViews();
        if (hideCancel) {
            setCanceledOnTouchOutside(false);
        } else {
            // Outside touches close the dialog only when the update is not forced.
            setCanceledOnTouchOutside(true);
        }
    }


    /**
     * This constructor leaves the outside-touch behaviour at the Dialog default; a forced update
     * (update_data "1") still hides the close icon.
     */
    public AppUpdateDialog(Context context, int themeResId, ResponseDataAppUpdate appUpdate) {
        super(context, themeResId);
        this.appUpdate = appUpdate;
        hideCancel = TextUtils.equals(appUpdate.getUpdate_data(), "1");
        setContentView(R.layout.dialog_app_update);
        initViews();
    }

    private void initViews() {
        TextView mTvUpdateTitle=findViewById(R.id.tx_update_title);
        TextView mTvUpdateDesc=findViewById(R.id.tx_update_desc);
        TextView mBtnUpload=findViewById(R.id.versionchecklib_version_dialog_commit);
        ImageView mImageCancel=findViewById(R.id.versionchecklib_version_dialog_cancel);
        mTvUpdateTitle.setText(PUtils.getString(getContext(), R.string.tx_app_update_title, appUpdate.getVersion_info()));
        String desc=appUpdate.getUpdate_text();
        if (!StringUtils.isEmpty(desc) ) {
            // Turns each literal backslash followed by n in the text into a real line break, so a
            // text written as a\nb arrives as two lines.
            desc = desc.replace("\\n", "\n");
        }
        // A text that was empty from the start falls back to tx_app_update_desc_default.
        mTvUpdateDesc.setText(StringUtils.isEmpty(desc) ? PUtils.getString(getContext(), R.string.tx_app_update_desc_default) : desc);
        if (hideCancel) {
            // GONE removes the icon from the layout; its click listener is still attached below
            // but cannot be triggered while the icon is hidden.
            mImageCancel.setVisibility(View.GONE);
        }
        PUiUtils.setViewOnClickListener(mImageCancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon only dismisses the dialog; no update step runs from it.
                AppUpdateDialog.this.dismiss();
            }
        });
    }
}
