package com.scwang.smartrefresh.layout.a;

import android.content.Context;

/** Stand-in for SmartRefreshLayout's DefaultRefreshInitializer (obfuscated c): runs for each new layout. */
public interface c {
    void a(Context context, j layout);
}
