// Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreator (obfuscated b).
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface b {
    g a(Context context, j layout);
}
