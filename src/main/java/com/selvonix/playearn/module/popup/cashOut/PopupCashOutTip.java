/*
 * Centered tip popup with a single confirm button: tapping tx_ok tells the callback's onConfirm,
 * if a callback was given, and then closes the popup.
 */
package com.selvonix.playearn.module.popup.cashOut;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.selvonix.playearn.R;
import com.selvonix.playearn.module.popup.callback.PopupCallback;
import com.lxj.xpopup.core.CenterPopupView;

public class PopupCashOutTip extends CenterPopupView {

    private PopupCallback listener;

    public PopupCashOutTip(@NonNull Context context, PopupCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        // The base result is discarded; this popup always inflates popup_cash_out_tip.
        super.getImplLayoutId();
        return R.layout.popup_cash_out_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Listeners are attached only after the base onCreate, once the popup's content views can
        // be found.
        initListeners();
    }

    private void initListeners() {
        findViewById(R.id.tx_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                // Dismisses whether or not a callback was supplied.
                dismiss();
            }
        });
    }
}
