// Stand-in for XPopup's OnConfirmListener (obfuscated c): the confirm popup's confirm button.
package com.lxj.xpopup.b;

public interface c {
    void a();
}
