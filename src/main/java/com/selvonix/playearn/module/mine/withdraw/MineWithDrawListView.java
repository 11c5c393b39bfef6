/*
 * View contract for the withdrawal list screen; it declares no methods.
 */
package com.selvonix.playearn.module.mine.withdraw;

public interface MineWithDrawListView {
}
