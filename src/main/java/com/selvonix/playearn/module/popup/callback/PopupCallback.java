/*
 * No-op callback base; subclasses override only the events they need.
 */
package com.selvonix.playearn.module.popup.callback;

public class PopupCallback {

    public void onConfirm() {
    }

    public void onViewClick(int viewId) {
    }

    public void onDismiss() {
    }
}
