/*
 * Used by the fans-list presenter to deliver loaded data, or null when nothing was loaded.
 */
package com.selvonix.playearn.module.mine.fans.fragment;

import com.selvonix.playearn.bean.response.ResponseDataMineFans;

public interface MineFansDetailView {
    void showFans(ResponseDataMineFans fans);
}
