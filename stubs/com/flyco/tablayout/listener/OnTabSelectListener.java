// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout 2.1.2, not served).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
