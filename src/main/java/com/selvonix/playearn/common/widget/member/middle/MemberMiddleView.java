/*
 * Inflates a member layout into itself when constructed. All four constructors forward to initUI,
 * which attaches the layout and then runs updateData and initListener in that order. The class
 * offers no public methods.
 */
package com.selvonix.playearn.common.widget.member.middle;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selvonix.playearn.R;

public class MemberMiddleView extends FrameLayout {

    private View mContainer;

    public MemberMiddleView(Context context) {
        super(context);
        initUI(context, null, 0, 0);
    }

    public MemberMiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context, attrs, 0, 0);
    }

    public MemberMiddleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context, attrs, defStyleAttr, 0);
    }

    /**
     * This is the API 21 constructor, marked for lint in the same way as the other member views.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MemberMiddleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initUI(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Attaching to this makes the inflated views direct children of this FrameLayout; inflate
        // returns this view.
        mContainer = inflate(context, R.layout.view_member_middle, this);
        updateData();
        initListener();
    }

    private void updateData() {

    }

    private void initListener() {

    }
}
