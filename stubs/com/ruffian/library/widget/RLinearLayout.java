// Stand-in for RWidgetHelper's RLinearLayout (com.ruffian.library.widget, JitPack only): a LinearLayout whose
// helper rounds its background.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RLinearLayout extends LinearLayout {
    private final RBaseHelper helper = new RBaseHelper(this);

    public RLinearLayout(Context context, AttributeSet attrs) {
        // Unlike the library, the corner and colour attributes in attrs are ignored here.
        super(context, attrs);
    }

    public RBaseHelper getHelper() {
        return helper;
    }
}
