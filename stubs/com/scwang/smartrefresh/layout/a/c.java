// Stand-in for SmartRefreshLayout's DefaultRefreshInitializer (obfuscated c): runs for each new layout.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface c {
    void a(Context context, j layout);
}
