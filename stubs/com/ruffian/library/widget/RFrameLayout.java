// Stand-in for RWidgetHelper's RFrameLayout (com.ruffian.library.widget, JitPack only): a FrameLayout whose
// helper rounds its background.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RFrameLayout extends FrameLayout {
    private final RBaseHelper helper = new RBaseHelper(this);

    public RFrameLayout(Context context, AttributeSet attrs) {
        // Unlike the library, the corner and colour attributes in attrs are ignored here.
        super(context, attrs);
    }

    public RBaseHelper getHelper() {
        return helper;
    }
}
