package com.lxj.xpopup.enums;

/** Stand-in for XPopup's PopupAnimation: the directions the translate animator (a.g) knows. */
public enum PopupAnimation {
    TranslateFromLeft, TranslateFromTop, TranslateFromRight, TranslateFromBottom
}
