// Stand-in for the game platform SDK's floating move view: the app's view is shown over the game
// list, dragged through the project's DragViewHelper, and its touches and clicks reported.
package com.cmcm.cmgame.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcm.cmgame.util.DragViewHelper;

public class MoveViewController implements CmGameTopView.ScreenEventCallback {
    private final View content;
    private final ClickCallback clickListener;
    private FrameLayout.LayoutParams layoutParams;
    private boolean movable;
    private boolean screenEvents;
    private ScreenCallback callback;

    public MoveViewController(View content, ClickCallback clickListener) {
        this.content = content;
        this.clickListener = clickListener;
    }

    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    /**
     * Whether the view can be dragged.
     */
    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    /**
     * Whether touches on the game area are reported to ScreenCallback.onScreenTouch.
     */
    public void setScreenEventsEnabled(boolean screenEvents) {
        this.screenEvents = screenEvents;
    }

    public void setScreenCallback(ScreenCallback callback) {
        this.callback = callback;
    }

    public void attach(FrameLayout parent) {
        parent.addView(content, layoutParams);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });
        if (movable) {
            DragViewHelper.drag(content, parent, this);
        }
    }

    public void detach() {
        ((ViewGroup) content.getParent()).removeView(content);
    }

    /**
     * DragViewHelper reports each touch on the dragged view here.
     */
    @Override
    public void onScreenEvent(MotionEvent event) {
        callback.onDrag(event);
    }

    public void onScreenTouch(MotionEvent event) {
        if (screenEvents) {
            callback.onScreenTouch(event);
        }
    }

    public interface ClickCallback {
        void onClick(View v);
    }

    public interface ScreenCallback {
        /** A touch on the move view itself (dragging it). */
        void onDrag(MotionEvent event);

        /** A touch on the game area. */
        void onScreenTouch(MotionEvent event);
    }
}
