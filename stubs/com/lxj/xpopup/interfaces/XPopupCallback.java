// Stand-in for XPopup's XPopupCallback, with the members under their obfuscated names.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    /** onCreated: the popup's views were made (once per popup). */
    void a();

    /** onShow: the show animation ended. */
    void b();

    /** onDismiss: the popup was removed. */
    void c();

    /** onBackPressed: true handles Back here, so the popup stays. */
    boolean d();
}
