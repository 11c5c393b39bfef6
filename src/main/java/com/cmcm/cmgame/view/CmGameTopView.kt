package com.cmcm.cmgame.view

import android.view.MotionEvent

/**
 * The layer over a game page that holds the floating move view. MoveViewController is the move
 * controller the app builds; it takes DragViewHelper's events through ScreenEventCallback.
 */
class CmGameTopView {
    /**
     * An implementation should not keep the MotionEvent, since the system recycles it after
     * dispatch.
     */
    interface ScreenEventCallback {
        fun onScreenEvent(event: MotionEvent)
    }
}
