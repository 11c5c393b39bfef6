/*
 * Dialog that appears along the bottom edge in portrait and along the right edge in landscape.
 * init runs from both constructors and records the length of that edge and the starting gravity.
 * showFromBottom stretches the window across the edge, sets the entry animation and shows it.
 * Subclasses override init to add content and must call super.init first.
 */
package com.selvonix.playearn.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PAppUtils;

public class PopupBottomDialog extends Dialog {
    private Window mWindow;
    /**
     * Portrait: display width; landscape: display height. It is the length of the edge the dialog
     * spans, whatever the name says.
     */
    private int mScreenWidth;
    private boolean mDismissOnClick;

    private int windowAnimations;

    public PopupBottomDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public PopupBottomDialog(Context context) {
        super(context, R.style.PopMenu);
        init(context);
    }

    protected void init(Context context) {
        WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setCanceledOnTouchOutside(true);
        initializeDefault();
        mWindow = getWindow();
        // Checked once here at construction; showFromBottom checks the orientation again on every
        // call.
        if (PAppUtils.isScreenOriatationPortrait(getContext())) {
            mScreenWidth = windowService.getDefaultDisplay().getWidth();
            mWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else {
            mScreenWidth = windowService.getDefaultDisplay().getHeight();
            mWindow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    private void initializeDefault() {
        mDismissOnClick = true;
        windowAnimations = R.style.DialogShowStyle;
    }

    public void setDismissOnClick(boolean mDismissOnClick) {
        this.mDismissOnClick = mDismissOnClick;
    }

    public boolean getDismissOnClick() {
        return mDismissOnClick;
    }


    /**
     * Works as a toggle: called while showing, it dismisses. Otherwise, e.g. in portrait on a
     * 1080px-wide screen, the window becomes 1080px wide with wrap-content height, bottom gravity
     * and the DialogShowStyle animation.
     */
    public void showFromBottom() {
        if (isShowing()) {
            this.dismiss();
        } else {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            if (PAppUtils.isScreenOriatationPortrait(getContext())) {
                lp.windowAnimations = windowAnimations;
                lp.width = mScreenWidth;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                mWindow.setAttributes(lp);
                mWindow.setGravity(Gravity.BOTTOM);
            } else {
                lp.windowAnimations = windowAnimations;
                lp.height = mScreenWidth;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                mWindow.setAttributes(lp);
                mWindow.setGravity(Gravity.RIGHT);
            }
            super.show();
        }

    }

    @Override
    public void show() {
        super.show();
    }

    public void dismissToBottom() {
        super.dismiss();
    }
}
