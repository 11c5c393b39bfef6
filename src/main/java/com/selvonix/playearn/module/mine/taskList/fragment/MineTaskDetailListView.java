/*
 * Callback that MineTaskDetailListPresenter uses to hand loaded orders to the screen.
 */
package com.selvonix.playearn.module.mine.taskList.fragment;

import com.selvonix.playearn.bean.response.ResponseDataGetAllOrder;

public interface MineTaskDetailListView {
    void showOrderList(ResponseDataGetAllOrder data);
}
