/*
 * Presenter-to-fragment callback: showList gets the loaded list, or null when loading yields
 * nothing.
 */
package com.selvonix.playearn.module.mine.withdraw.fragment;

import com.selvonix.playearn.bean.response.ResponseDataWidthDrawList;

public interface MineWidthDrawDetailView {

    void showList(ResponseDataWidthDrawList withdrawList);
}
