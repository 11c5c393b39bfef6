// Stand-in for XPopup's ConfirmPopupView: title, content, and cancel and confirm buttons.
// Cancel always closes it; confirm closes it when autoDismiss is on.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {

    private final String title, content, cancelText, confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean hideCancel;

    public ConfirmPopupView(Context context, String title, String content, String cancelText, String confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean hideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        this.confirmText = TextUtils.isEmpty(confirmText) ? "确定" : confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.hideCancel = hideCancel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        int pad = Ui.dp(context, 20);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(pad, pad, pad, Ui.dp(context, 8));
        card.setBackground(Ui.rounded(context, 0xFFFFFFFF));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = Ui.text(context, title, 18, 0xFF222222);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            card.addView(titleView);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = Ui.text(context, content, 15, 0xFF555555);
            contentView.setPadding(0, Ui.dp(context, 12), 0, 0);
            card.addView(contentView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, Ui.dp(context, 12), 0, 0);
        TextView cancel = button(context, cancelText, 0xFF666666);
        cancel.setVisibility(hideCancel ? GONE : VISIBLE);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
        TextView confirm = button(context, confirmText, 0xFF1E88E5);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        card.addView(buttons);
        popupContainer.addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView button(Context context, String text, int color) {
        TextView button = Ui.text(context, text, 15, color);
        int pad = Ui.dp(context, 12);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }
}
