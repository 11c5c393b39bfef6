/*
 * Inflates a small member layout into itself when constructed and lets callers set its two title
 * lines. Every constructor forwards to initUI. Because the layout is attached there, the title
 * setters can find their TextViews by id at any time after construction.
 */
package com.selvonix.playearn.common.widget.member.small;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PUiUtils;

public class MemberSmallView extends FrameLayout {

    private View mContainer;

    public MemberSmallView(Context context) {
        super(context);
        initUI(context, null, 0, 0);
    }

    public MemberSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context, attrs, 0, 0);
    }

    public MemberSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MemberSmallView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initUI(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inflation happens inside the constructor, so setTitleTop and setTitleBottom always have
        // their views available.
        mContainer = inflate(context, R.layout.view_member_small, this);
        updateData();
        initListener();
    }

    private void updateData() {

    }

    private void initListener() {

    }

    /**
     * Writes the upper title into tx_title12; how a null title is handled is up to
     * PUiUtils.setTextViewText.
     */
    public void setTitleTop(String title) {
        PUiUtils.setTextViewText(findViewById(R.id.tx_title12), title);
    }

    /**
     * Writes the lower title into tx_title2, with the same lookup on each call.
     */
    public void setTitleBottom(String title) {
        PUiUtils.setTextViewText(findViewById(R.id.tx_title2), title);
    }
}
