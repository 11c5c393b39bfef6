/*
 * View contract for the settings screen; it is empty, so the presenter has nothing to call on it.
 */
package com.selvonix.playearn.module.appSetting;

public interface AppSettingView {
}
