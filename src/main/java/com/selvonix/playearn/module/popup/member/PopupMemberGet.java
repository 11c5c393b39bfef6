/*
 * Centered popup showing the signed-in user's membership. The avatar, nickname and VIP expiry come
 * from LoginManager and PPUtils when the popup is created. The submit button calls the callback's
 * onConfirm and then closes the popup.
 */
package com.selvonix.playearn.module.popup.member;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.module.popup.callback.PopupCallback;
import com.selvonix.playearn.utils.PPUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class PopupMemberGet extends CenterPopupView {

    private PopupCallback listener;

    /**
     * The callback must not be null, because the submit handler calls it without a check.
     */
    public PopupMemberGet(@NonNull Context context, PopupCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
        PUiUtils.setViewOnClickListener(findViewById(R.id.tx_submit), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onConfirm runs before dismiss, so the callback sees the popup still open.
                listener.onConfirm();
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_member_get;
    }

    /**
     * Values are read once, at creation, so a popup that is kept and shown again shows the data
     * from when it was built.
     */
    private void initViews() {
        // get view
        ImageView imgUserLogo = findViewById(R.id.img_user_logo);
        TextView txName = findViewById(R.id.tx_name);
        TextView txEndTime = findViewById(R.id.tx_end_time);

        // set view text
        ImageManager.create(imgUserLogo).loadImage(PUtils.getImageUrl(LoginManager.getInstance().getAvatar()), R.color.transparent);
        PUiUtils.setTextViewText(txName, LoginManager.getInstance().getNick());
        String content = PUtils.getString(getContext(), R.string.tx_member_end_time_tip, PPUtils.getVipExpireDate());
        PUiUtils.setTextViewText(txEndTime, content);
    }
}
