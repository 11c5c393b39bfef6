// Stand-in for XPopup's LoadingPopupView: a spinner with an optional text on a dark card.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {

    private final String title;

    public LoadingPopupView(Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        int pad = Ui.dp(context, 20);
        card.setPadding(pad, pad, pad, pad);
        card.setBackground(Ui.rounded(context, 0xE0333333));
        card.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(title)) {
            TextView text = Ui.text(context, title, 14, 0xFFFFFFFF);
            text.setPadding(0, Ui.dp(context, 10), 0, 0);
            card.addView(text);
        }
        popupContainer.addView(card);
    }
}
