package com.lxj.xpopup.animator;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import com.lxj.xpopup.XPopup;

/**
 * Description: 背景颜色的渐变动画
 */
public class ShadowBgAnimator extends PopupAnimator {
    public ArgbEvaluator c = new ArgbEvaluator();
    public int d = 0;//起始的背景色
    public boolean e = false;//为 true 时动画时长为 0

    public ShadowBgAnimator() {
    }

    public ShadowBgAnimator(View target) {
        super(target);
    }


    @Override
    public void a() {
        a.setBackgroundColor(d);
    }

    @Override
    public void b() {
        ValueAnimator colorAnimator = ValueAnimator.ofObject(c, d, XPopup.getShadowBgColor());
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                a.setBackgroundColor((int) animation.getAnimatedValue());
            }
        });
        colorAnimator.setDuration(e ? 0 : XPopup.getAnimationDuration()).start();
    }

    @Override
    public void c() {
        ValueAnimator colorAnimator = ValueAnimator.ofObject(c, XPopup.getShadowBgColor(), d);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                a.setBackgroundColor((int) animation.getAnimatedValue());
            }
        });
        colorAnimator.setDuration(e ? 0 : XPopup.getAnimationDuration()).start();
    }

    public int a(float fraction) {
        return (int) c.evaluate(fraction, d, XPopup.getShadowBgColor());
    }
}
