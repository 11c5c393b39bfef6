// Stand-in for XPopup's OnCancelListener (obfuscated a): the confirm popup's cancel button.
package com.lxj.xpopup.b;

public interface a {
    void a();
}
