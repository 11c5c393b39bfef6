// Stand-in for XPopup's PopupAnimator (obfuscated b): the base of a popup's show/dismiss animation.
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class PopupAnimator {
    public View a;
    public PopupAnimation b;

    public PopupAnimator() {
    }

    public PopupAnimator(View target) {
        this(target, null);
    }

    public PopupAnimator(View target, PopupAnimation animation) {
        a = target;
        b = animation;
    }

    /** Puts the target in its start state once it is laid out. */
    public abstract void a();

    /** Animates the show. */
    public abstract void b();

    /** Animates the dismiss. */
    public abstract void c();
}
