/*
 * View contract for the push code screen, with no callbacks declared.
 */
package com.selvonix.playearn.module.mine.pushCode;

public interface MinePushCodeView {
}
