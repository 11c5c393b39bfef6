// Stand-in for XPopup's BottomPopupView: content across the bottom, sliding up.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams getContainerParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    protected PopupAnimator getContentAnimator(View target) {
        // XPopup's bottom popup can also be dragged down to close; this stub cannot.
        return new TranslateAnimator(target, PopupAnimation.TranslateFromBottom);
    }
}
