// Stand-in for XPopup's CenterPopupView: content centred, fading in, at most 85% of the screen wide.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {

    /** The centre container, the same view as popupContainer. */
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        centerPopupContainer = popupContainer;
        super.onCreate();
    }

    @Override
    protected int getMaxWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
    }
}
