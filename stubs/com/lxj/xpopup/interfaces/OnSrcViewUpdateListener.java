package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's OnSrcViewUpdateListener; only null is passed, and nothing calls it here. */
public interface OnSrcViewUpdateListener {
}
