// Stand-in for XPopup's XPopupCallback: what a popup reports of its life.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    /** The popup's views were made (once per popup). */
    void onCreated();

    /** The show animation ended. */
    void onShow();

    /** The popup was removed. */
    void onDismiss();

    /** True handles Back here, so the popup stays. */
    boolean onBackPressed();
}
