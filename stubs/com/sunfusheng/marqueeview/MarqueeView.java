// Stand-in for MarqueeView (com.sunfusheng.marqueeview): a ViewFlipper that shows texts in turn.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval is fixed at 3000 ms, and the library's own XML attributes for interval,
        // text size and colour are ignored here.
        setFlipInterval(3000);
    }

    public void startWithList(List<String> texts, int inAnimRes, int outAnimRes) {
        stopFlipping();
        removeAllViews();
        setInAnimation(getContext(), inAnimRes);
        setOutAnimation(getContext(), outAnimRes);
        for (String text : texts) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (texts.size() > 1) {
            startFlipping();
        }
    }
}
