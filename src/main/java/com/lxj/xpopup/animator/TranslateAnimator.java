package com.lxj.xpopup.animator;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Description: 从上下左右位移的动画
 */
public class TranslateAnimator extends PopupAnimator {
    private boolean i = false;//为 true 时显示动画直接移动到 0
    private int e, f;//初始测量宽高
    private float g_3, h;//原始的 translationX / translationY
    private float c, d;//起始位移

    public TranslateAnimator(View target, PopupAnimation animation) {
        super(target, animation);
    }

    public TranslateAnimator a(boolean visible) {
        this.i = visible;
        return this;
    }

    @Override
    public void a() {
        g_3 = a.getTranslationX();
        h = a.getTranslationY();

        e();

        c = a.getTranslationX();
        d = a.getTranslationY();

        e = a.getMeasuredWidth();
        f = a.getMeasuredHeight();
    }

    /**
     * 设置初始坐标
     */
    private void e() {
        switch (b) {
            case TranslateFromLeft:
                a.setTranslationX(-a.getRight());
                break;
            case TranslateFromTop:
                a.setTranslationY(-a.getBottom());
                break;
            case TranslateFromRight:
                a.setTranslationX(((View) a.getParent()).getMeasuredWidth() - a.getLeft());
                break;
            case TranslateFromBottom:
                a.setTranslationY(((View) a.getParent()).getMeasuredHeight() - a.getTop());
                break;
        }
    }

    @Override
    public void b() {
        a.animate()
                .translationX(i ? 0 : g_3)
                .translationY(i ? 0 : h)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(XPopup.getAnimationDuration())
                .start();
    }

    @Override
    public void c() {
        switch (b) {
            case TranslateFromLeft:
                c -= a.getMeasuredWidth() - e;
                break;
            case TranslateFromTop:
                d -= a.getMeasuredHeight() - f;
                break;
            case TranslateFromRight:
                c += a.getMeasuredWidth() - e;
                break;
            case TranslateFromBottom:
                d += a.getMeasuredHeight() - f;
                break;
        }
        a.animate().translationX(c).translationY(d)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(XPopup.getAnimationDuration())
                .start();
    }
}
