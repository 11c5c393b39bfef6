// Stand-in for XPopup's SimpleCallback: an XPopupCallback that does nothing.
package com.lxj.xpopup.interfaces;

public class SimpleCallback implements XPopupCallback {
    @Override
    public void onCreated() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
