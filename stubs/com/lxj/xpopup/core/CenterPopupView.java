package com.lxj.xpopup.core;

import android.content.Context;

/** Stand-in for XPopup's CenterPopupView: content centred, fading in, at most 85% of the screen wide. */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
    }
}
