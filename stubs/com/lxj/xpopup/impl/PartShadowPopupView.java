// Stand-in for XPopup's PartShadowPopupView: overlay and shadow start below the anchor (the
// Builder's atView), the content drops down from there; what is above stays usable.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams getContainerParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
    }

    @Override
    protected PopupAnimator getContentAnimator(View target) {
        return new TranslateAnimator(target, PopupAnimation.TranslateFromTop);
    }

    /**
     * This always opens below the anchor. XPopup's opens above an anchor placed low.
     */
    @Override
    protected int getOverlayTop() {
        View anchor = popupInfo.atView;
        if (anchor == null) {
            return 0;
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        return location[1] + anchor.getHeight();
    }
}
