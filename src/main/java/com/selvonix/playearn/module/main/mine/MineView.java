/*
 * Empty view contract that MineFragment implements for MinePresenter.
 */
package com.selvonix.playearn.module.main.mine;

public interface MineView {
}
