// Stand-in for SmartRefreshLayout's RefreshLayout interface: the settings the app's initializer makes.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    RefreshLayout setEnableOverScrollBounce(boolean enabled);

    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled);

    /** The header's background colour, then its text colour (colour resource ids). */
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
