// Stand-in for SmartRefreshLayout's RefreshLayout interface (obfuscated j): the settings the app's initializer makes.
package com.scwang.smartrefresh.layout.a;

public interface j {
    /** setEnableAutoLoadMore */
    j L(boolean enabled);

    /** setEnableOverScrollDrag */
    j D(boolean enabled);

    /** setEnableOverScrollBounce */
    j I(boolean enabled);

    /** setEnableLoadMoreWhenContentNotFull */
    j E(boolean enabled);

    /** setEnableScrollContentWhenRefreshed */
    j F(boolean enabled);

    /** setPrimaryColorsId: the header's background colour, then its text colour (colour resource ids). */
    j c(int... colorIds);
}
