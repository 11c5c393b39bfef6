package com.scwang.smartrefresh.layout.a;

import android.content.Context;

/** Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreator (obfuscated b). */
public interface b {
    g a(Context context, j layout);
}
