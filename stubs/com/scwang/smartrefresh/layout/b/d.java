// Stand-in for SmartRefreshLayout's OnRefreshListener (obfuscated d).
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

public interface d {
    void a(j refreshLayout);
}
