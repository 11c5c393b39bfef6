// Stand-in for XPopup's PopupInfo: the options the Builder hands to a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
    public View atView;
    public XPopupCallback callback;
}
