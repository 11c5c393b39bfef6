package com.lxj.xpopup.b;

/** Stand-in for XPopup's OnCancelListener (obfuscated a): the confirm popup's cancel button. */
public interface a {
    void a();
}
