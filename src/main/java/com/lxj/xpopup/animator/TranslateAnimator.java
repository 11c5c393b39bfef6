/*
 * Slides a view in from one edge of its parent and back out again, with the edge chosen by
 * popupAnimation. initAnimator records the view's current translation as its resting offset, moves
 * it off-screen through applyTranslation, then saves that off-screen offset and the measured size.
 * It reads layout bounds and the parent's measured size, so those must already hold real values.
 * animateShow returns the view to its resting offset, or to 0 when animateToZero is set.
 * animateDismiss first corrects the off-screen offset for any size change since init, then
 * animates there.
 */
package com.lxj.xpopup.animator;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Description: 从上下左右位移的动画
 */
public class TranslateAnimator extends PopupAnimator {
    private boolean animateToZero = false;//为 true 时显示动画直接移动到 0
    private int oldWidth, oldHeight;//初始测量宽高
    private float initTranslationX, initTranslationY;//原始的 translationX / translationY
    private float startTranslationX, startTranslationY;//起始位移

    public TranslateAnimator(View target, PopupAnimation animation) {
        super(target, animation);
    }

    public TranslateAnimator setAnimateToZero(boolean animateToZero) {
        this.animateToZero = animateToZero;
        return this;
    }

    @Override
    public void initAnimator() {
        initTranslationX = targetView.getTranslationX();
        initTranslationY = targetView.getTranslationY();

        applyTranslation();

        // Read back after applyTranslation, so the axis that was not moved keeps its original
        // offset and the moved axis holds the off-screen one.
        startTranslationX = targetView.getTranslationX();
        startTranslationY = targetView.getTranslationY();

        oldWidth = targetView.getMeasuredWidth();
        oldHeight = targetView.getMeasuredHeight();
    }

    /**
     * 设置初始坐标
     */
    private void applyTranslation() {
        switch (popupAnimation) {
            case TranslateFromLeft:
                // Shifting left by the right edge puts that edge at the parent's x=0, which hides
                // the whole view; for example, right=320 gives translationX -320.
                targetView.setTranslationX(-targetView.getRight());
                break;
            case TranslateFromTop:
                targetView.setTranslationY(-targetView.getBottom());
                break;
            case TranslateFromRight:
                // Parent width minus left moves the left edge onto the parent's right edge; for
                // example, parent width 1080 and left 100 give translationX 980. The bottom case
                // below works the same way vertically.
                targetView.setTranslationX(((View) targetView.getParent()).getMeasuredWidth() - targetView.getLeft());
                break;
            case TranslateFromBottom:
                targetView.setTranslationY(((View) targetView.getParent()).getMeasuredHeight() - targetView.getTop());
                break;
        }
    }

    @Override
    public void animateShow() {
        targetView.animate()
                .translationX(animateToZero ? 0 : initTranslationX)
                .translationY(animateToZero ? 0 : initTranslationY)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(XPopup.getAnimationDuration())
                .start();
    }

    @Override
    public void animateDismiss() {
        switch (popupAnimation) {
            case TranslateFromLeft:
                // If the view grew after init, the off-screen offset grows by the same amount, so
                // the larger view still leaves fully; for example, width 300 to 400 with start
                // -320 gives -420.
                startTranslationX -= targetView.getMeasuredWidth() - oldWidth;
                break;
            case TranslateFromTop:
                startTranslationY -= targetView.getMeasuredHeight() - oldHeight;
                break;
            case TranslateFromRight:
                // For the right and bottom edges the hidden side is positive, so the growth is
                // added instead of subtracted.
                startTranslationX += targetView.getMeasuredWidth() - oldWidth;
                break;
            case TranslateFromBottom:
                startTranslationY += targetView.getMeasuredHeight() - oldHeight;
                break;
        }
        targetView.animate().translationX(startTranslationX).translationY(startTranslationY)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(XPopup.getAnimationDuration())
                .start();
    }
}
