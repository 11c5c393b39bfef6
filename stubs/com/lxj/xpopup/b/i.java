// Stand-in for XPopupCallback under its obfuscated name i; the members are in XPopupCallback.
package com.lxj.xpopup.b;

import com.lxj.xpopup.interfaces.XPopupCallback;

public interface i extends XPopupCallback {
}
