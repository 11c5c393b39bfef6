package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

/** Stand-in for SmartRefreshLayout's OnRefreshListener (obfuscated d). */
public interface d {
    void a(j refreshLayout);
}
