// Stand-in for XPopup's PopupAnimator: the base of a popup's show/dismiss animation.
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class PopupAnimator {
    public View targetView;
    public PopupAnimation popupAnimation;

    public PopupAnimator() {
    }

    public PopupAnimator(View target) {
        this(target, null);
    }

    public PopupAnimator(View target, PopupAnimation animation) {
        targetView = target;
        popupAnimation = animation;
    }

    /** Puts the target in its start state once it is laid out. */
    public abstract void initAnimator();

    /** Animates the show. */
    public abstract void animateShow();

    /** Animates the dismiss. */
    public abstract void animateDismiss();
}
