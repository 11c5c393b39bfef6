/*
 * Tab fragments implementing this reload data when selected in MainActivity.
 */
package com.selvonix.playearn.module.main.refresh;

/**
 * @Description 可以被刷新数据的
 */
public interface Refreshable {
    void refresh();
}
