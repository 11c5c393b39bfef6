// Stand-in for XPopup's PopupAnimation: the directions the translate animator (TranslateAnimator) knows.
package com.lxj.xpopup.enums;

/**
 * XPopup's enum also has scale, scroll and no-animation kinds.
 */
public enum PopupAnimation {
    TranslateFromLeft, TranslateFromTop, TranslateFromRight, TranslateFromBottom
}
