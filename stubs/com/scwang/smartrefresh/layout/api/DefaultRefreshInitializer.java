// Stand-in for SmartRefreshLayout's DefaultRefreshInitializer: runs for each new layout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
