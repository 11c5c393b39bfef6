// Stand-in for RWidgetHelper's RTextView (com.ruffian.library.widget, JitPack only): a TextView whose
// helper rounds its background.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RTextView extends TextView {
    private final RBaseHelper helper = new RBaseHelper(this);

    public RTextView(Context context, AttributeSet attrs) {
        // Unlike the library, the corner and colour attributes in attrs are ignored here.
        super(context, attrs);
    }

    public RBaseHelper getHelper() {
        return helper;
    }
}
