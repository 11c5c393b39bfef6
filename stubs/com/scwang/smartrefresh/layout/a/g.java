// Stand-in for SmartRefreshLayout's RefreshHeader (obfuscated g): what the layout asks of its header.
package com.scwang.smartrefresh.layout.a;

import android.view.View;

public interface g {
    View getView();

    void setPrimaryColors(int... colors);

    /** The pull distance as a share of the header height; 1 or more means release to refresh. */
    void onMoving(float percent);

    void onRefreshing();

    void onFinish();
}
