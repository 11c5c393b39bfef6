// Stand-in for SmartRefreshLayout's RefreshHeader: what the layout asks of its header.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);

    /** The pull distance as a share of the header height; 1 or more means release to refresh. */
    void onMoving(float percent);

    void onRefreshing();

    void onFinish();
}
