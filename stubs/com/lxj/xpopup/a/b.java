// Stand-in for XPopup's PopupAnimator (obfuscated b): the base of a popup's show/dismiss animation.
package com.lxj.xpopup.a;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class b {
    public View a;
    public PopupAnimation b;

    public b() {
    }

    public b(View target) {
        this(target, null);
    }

    public b(View target, PopupAnimation animation) {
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
