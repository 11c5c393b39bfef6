/*
 * View contract for the fans screen; it declares no methods.
 */
package com.selvonix.playearn.module.mine.fans;

public interface MineFansView {
}
