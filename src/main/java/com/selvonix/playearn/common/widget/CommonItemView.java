/*
 * Builds a settings-style row from one layout: an optional left logo, a title, an optional right
 * arrow and switch, and an optional bottom divider. Every constructor ends in initView, which
 * inflates the layout, lets initAttr fill the flag fields from XML, then applies those flags to
 * the child views once. After construction only the title text, the switch state and the switch
 * listener can change, through the public setters.
 */
package com.selvonix.playearn.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import com.selvonix.playearn.R;

public class CommonItemView extends LinearLayout {

    /**
     * Read from civ_title; stays null for a row created in code, so its title starts empty.
     */
    private String titleTxt;
    /**
     * 右边是否显示箭头
     */
    private boolean showArrow = true;

    /**
     * 是否是switch 开关
     */
    private boolean isSwitch;

    /**
     * 是否显示左边 logo
     */
    private boolean showLeftLogo;

    /**
     * 左边 logo
     */
    private Drawable drawableLeftLogo;

    private ImageView arrowImg;
    private TextView mTitleTv;
    private SwitchButton mSwitchButton;
    private ImageView imgLeftLogo;
    private View viewBottomLine;
    /**
     * The field default is false while the XML default in initAttr is true, so a row built in code
     * has no divider but an XML row without civ_bottomLine shows one.
     */
    private boolean isShowBottomLine;

    public CommonItemView(Context context) {
        this(context, null);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_comm_item, this);
        // Must run before the visibility calls below, which read the fields it fills; otherwise
        // only the field defaults would apply.
        initAttr(attrs);
        imgLeftLogo = findViewById(R.id.img_logo_left);
        mTitleTv = findViewById(R.id.comm_title);
        arrowImg = findViewById(R.id.comm_arrow);
        mSwitchButton = findViewById(R.id.comm_switch);
        viewBottomLine = findViewById(R.id.view_bottom_line);
        mSwitchButton.setVisibility(isSwitch ? VISIBLE : GONE);
        mTitleTv.setText(titleTxt);
        arrowImg.setVisibility(showArrow ? VISIBLE : GONE);
        // The drawable is set even when showLeftLogo is false, so it stays hidden unless
        // civ_leftLogoShow is true.
        if (drawableLeftLogo != null) {
            imgLeftLogo.setImageDrawable(drawableLeftLogo);
        }
        if (showLeftLogo) {
            imgLeftLogo.setVisibility(VISIBLE);
        } else {
            imgLeftLogo.setVisibility(GONE);
        }

        if (isShowBottomLine) {
            viewBottomLine.setVisibility(VISIBLE);
        } else {
            viewBottomLine.setVisibility(GONE);
        }
    }

    private void initAttr(AttributeSet attrs) {
        // With attrs null the fields keep their initializers: arrow shown, no switch, no logo, no
        // divider.
        if (attrs == null) {
            return;
        }

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CommItemView);
        try {
            titleTxt = ta.getString(R.styleable.CommItemView_civ_title);
            showArrow = ta.getBoolean(R.styleable.CommItemView_civ_showArrow, true);
            isSwitch = ta.getBoolean(R.styleable.CommItemView_civ_isSwitch, false);
            drawableLeftLogo = ta.getDrawable(R.styleable.CommItemView_civ_leftLogo);
            showLeftLogo = ta.getBoolean(R.styleable.CommItemView_civ_leftLogoShow, false);
            isShowBottomLine = ta.getBoolean(R.styleable.CommItemView_civ_bottomLine, true);
        } finally {
            // recycle in finally releases the TypedArray even if a read throws; it must not be
            // read afterwards.
            ta.recycle();
        }
    }


    public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitchButton.setOnCheckedChangeListener(listener);
    }

    /**
     * Changes only the shown text; titleTxt keeps the XML value.
     */
    public void setText(String text) {
        mTitleTv.setText(text);
    }


    public void setSwitch(boolean enable) {
        mSwitchButton.setCheckedImmediately(enable);
    }
}
