// Stand-in for XPopup's OnSrcViewUpdateListener; only null is passed, and nothing calls it here.
package com.lxj.xpopup.interfaces;

/**
 * This is empty here. XPopup's declares onSrcViewUpdate(popupView, position).
 */
public interface OnSrcViewUpdateListener {
}
