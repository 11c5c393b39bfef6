// Stand-in for SmartRefreshLayout's ClassicsHeader: a spinner while refreshing, the state text
// and the last update time in the given format.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.DateFormat;
import java.util.Date;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar progress;
    private final TextView title;
    private final TextView lastUpdate;
    private DateFormat timeFormat;
    /**
     * The last update time starts when the header is created and lives only in this object; the
     * library's ClassicsHeader keeps it across launches in shared preferences.
     */
    private Date lastTime = new Date();

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        addView(progress);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding((int) (12 * getResources().getDisplayMetrics().density), 0, 0, 0);
        title = new TextView(context);
        title.setTextSize(15);
        lastUpdate = new TextView(context);
        lastUpdate.setTextSize(12);
        // The time line stays hidden until setTimeFormat is called, whereas the library shows it
        // by default.
        lastUpdate.setVisibility(GONE);
        texts.addView(title);
        texts.addView(lastUpdate);
        addView(texts);
        onMoving(0);
    }

    /** Shows the last update time through the format. */
    public ClassicsHeader setTimeFormat(DateFormat format) {
        timeFormat = format;
        lastUpdate.setText(format.format(lastTime));
        lastUpdate.setVisibility(VISIBLE);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        setBackgroundColor(colors[0]);
        if (colors.length > 1) {
            title.setTextColor(colors[1]);
            lastUpdate.setTextColor(colors[1]);
        }
    }

    @Override
    public void onMoving(float percent) {
        progress.setVisibility(GONE);
        title.setText(percent >= 1 ? "松开立即刷新" : "下拉刷新");
    }

    @Override
    public void onRefreshing() {
        progress.setVisibility(VISIBLE);
        title.setText("正在刷新...");
    }

    @Override
    public void onFinish() {
        progress.setVisibility(GONE);
        title.setText("刷新完成");
        lastTime = new Date();
        if (timeFormat != null) {
            lastUpdate.setText(timeFormat.format(lastTime));
        }
    }
}
