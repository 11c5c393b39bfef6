/*
 * Fades a view's background between startColor and the shared shadow colour from
 * XPopup.getShadowBgColor(). initAnimator paints the starting colour. animateShow and
 * animateDismiss each build a new ValueAnimator with the same ArgbEvaluator, running in opposite
 * directions, and write every frame's colour to the view's background. calculateColor gives the
 * same blend for a chosen fraction, so a caller can set the colour itself without an animator.
 */
package com.lxj.xpopup.animator;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import com.lxj.xpopup.XPopup;

/**
 * Description: 背景颜色的渐变动画
 */
public class ShadowBgAnimator extends PopupAnimator {
    public ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    public int startColor = Color.TRANSPARENT;//起始的背景色
    /**
     * With zero duration the animator jumps straight to its end colour, so show and dismiss happen
     * in one step.
     */
    public boolean isZeroDuration = false;//为 true 时动画时长为 0

    public ShadowBgAnimator() {
    }

    public ShadowBgAnimator(View target) {
        super(target);
    }


    @Override
    public void initAnimator() {
        targetView.setBackgroundColor(startColor);
    }

    @Override
    public void animateShow() {
        ValueAnimator colorAnimator = ValueAnimator.ofObject(argbEvaluator, startColor, XPopup.getShadowBgColor());
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                targetView.setBackgroundColor((int) animation.getAnimatedValue());
            }
        });
        colorAnimator.setDuration(isZeroDuration ? 0 : XPopup.getAnimationDuration()).start();
    }

    @Override
    public void animateDismiss() {
        ValueAnimator colorAnimator = ValueAnimator.ofObject(argbEvaluator, XPopup.getShadowBgColor(), startColor);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                targetView.setBackgroundColor((int) animation.getAnimatedValue());
            }
        });
        colorAnimator.setDuration(isZeroDuration ? 0 : XPopup.getAnimationDuration()).start();
    }

    /**
     * ArgbEvaluator blends alpha, red, green and blue separately: fraction 0 returns startColor, 1
     * returns the shadow colour, and 0.5 returns the midpoint of each channel.
     */
    public int calculateColor(float fraction) {
        return (int) argbEvaluator.evaluate(fraction, startColor, XPopup.getShadowBgColor());
    }
}
