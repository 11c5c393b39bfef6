package com.lxj.xpopup.b;

/** Stand-in for XPopup's OnConfirmListener (obfuscated c): the confirm popup's confirm button. */
public interface c {
    void a();
}
