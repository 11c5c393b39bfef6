/*
 * Shows a centered popup from the popup_task_get layout with cancel and OK buttons. Cancel only
 * closes it. OK notifies the optional callback first and then closes.
 */
package com.selvonix.playearn.module.popup.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.module.popup.callback.PopupCallback;
import com.lxj.xpopup.core.CenterPopupView;

public class PopupTaskGet extends CenterPopupView {
    /**
     * May be null, in which case OK simply closes the popup.
     */
    private PopupCallback callback;
    public PopupTaskGet(@NonNull Context context, PopupCallback callback) {
        super(context);
        this.callback = callback;
        addClickListeners();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Listeners are attached again here, after the base class has built the popup content, on
        // top of the attachment done in the constructor.
        addClickListeners();
    }

    private void addClickListeners() {
        PUiUtils.setViewOnClickListener(centerPopupContainer, R.id.tx_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupTaskGet.this.dismiss();
            }
        });
        PUiUtils.setViewOnClickListener(centerPopupContainer, R.id.tx_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback!=null){
                    // The callback runs before dismiss(), so the caller reacts while the popup is
                    // still on screen.
                    callback.onConfirm();
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_task_get;
    }
}
