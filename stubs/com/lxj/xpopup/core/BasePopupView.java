// Stand-in for XPopup's BasePopupView: a full-screen overlay added to the activity's decor view.
// The popup's content sits in popupContainer (centred here; subclasses place it elsewhere), the
// overlay's background runs the shadow animator (ShadowBgAnimator) and the content its own animator. Outside
// taps and Back dismiss it as PopupInfo says. Hooks: onCreate, beforeShow (before the show
// animation), onShow, beforeDismiss (before the dismiss animation), onDismiss.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ShadowBgAnimator;
import com.lxj.xpopup.XPopup;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    protected FrameLayout popupContainer;
    private final ShadowBgAnimator shadowAnimator = new ShadowBgAnimator(this);
    private PopupAnimator contentAnimator;
    private boolean dismissing;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    /** The app's popups give their layout here; the built-in ones make their views in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** The content's largest width in px; 0 for no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Where the content sits in the overlay. */
    protected LayoutParams getContainerParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** The content's animation: a fade unless a subclass slides it. */
    protected PopupAnimator getContentAnimator(View target) {
        return new PopupAnimator(target) {
            @Override
            public void initAnimator() {
                targetView.setAlpha(0f);
            }

            @Override
            public void animateShow() {
                targetView.animate().alpha(1f).setDuration(XPopup.getAnimationDuration()).start();
            }

            @Override
            public void animateDismiss() {
                targetView.animate().alpha(0f).setDuration(XPopup.getAnimationDuration()).start();
            }
        };
    }

    /** The overlay's top in the window; part-shadow popups start below their anchor. */
    protected int getOverlayTop() {
        return 0;
    }

    /** The content layout is inflated; subclasses find their views after super.onCreate(). */
    protected void onCreate() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContainer, true);
        }
    }

    /** The popup has been removed. */
    protected void onDismiss() {
    }

    /** The show animation has ended. */
    protected void onShow() {
    }

    /** The popup is laid out and its show animation starts. */
    protected void beforeShow() {
    }

    /** The dismiss animation starts. */
    protected void beforeDismiss() {
    }

    /** Adds the popup over the activity; the first show creates its views. */
    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        if (popupContainer == null) {
            popupContainer = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    int max = BasePopupView.this.getMaxWidth();
                    if (max > 0 && MeasureSpec.getSize(widthSpec) > max) {
                        widthSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.getMode(widthSpec));
                    }
                    super.onMeasure(widthSpec, heightSpec);
                }
            };
            addView(popupContainer, getContainerParams());
            onCreate();
            if (popupInfo.callback != null) {
                popupInfo.callback.onCreated();
            }
        }
        dismissing = false;
        contentAnimator = null;
        setBackgroundColor(Color.TRANSPARENT);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = getOverlayTop();
        ((ViewGroup) activity().getWindow().getDecorView()).addView(this, params);
        requestFocus();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (dismissing) {
                    return;
                }
                beforeShow();
                contentAnimator = getContentAnimator(popupContainer);
                contentAnimator.initAnimator();
                contentAnimator.animateShow();
                if (popupInfo.hasShadowBg) {
                    shadowAnimator.initAnimator();
                    shadowAnimator.animateShow();
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dismissing) {
                            return;
                        }
                        onShow();
                        if (popupInfo.callback != null) {
                            popupInfo.callback.onShow();
                        }
                    }
                }, XPopup.getAnimationDuration());
            }
        });
        return this;
    }

    /** Animates the popup out, then removes it. */
    public void dismiss() {
        if (getParent() == null || dismissing) {
            return;
        }
        dismissing = true;
        beforeDismiss();
        if (contentAnimator != null) {
            contentAnimator.animateDismiss();
            if (popupInfo.hasShadowBg) {
                shadowAnimator.animateDismiss();
            }
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(BasePopupView.this);
                }
                onDismiss();
                if (popupInfo.callback != null) {
                    popupInfo.callback.onDismiss();
                }
            }
        }, contentAnimator == null ? 0 : XPopup.getAnimationDuration());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            Rect rect = new Rect();
            popupContainer.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed
                && (popupInfo.callback == null || !popupInfo.callback.onBackPressed())) {
            dismiss();
        }
        return true;
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
