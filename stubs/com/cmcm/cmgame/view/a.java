// Stand-in for the game platform SDK's floating move view (obfuscated): the app's view is shown over
// the game list, dragged through the project's DragViewHelper, and its touches and clicks reported.
package com.cmcm.cmgame.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcm.cmgame.util.DragViewHelper;

public class a implements CmGameTopView.ScreenEventCallback {
    private final View content;
    private final a_2 clickListener;
    private FrameLayout.LayoutParams layoutParams;
    private boolean movable;
    private boolean screenEvents;
    private b callback;

    public a(View content, a_2 clickListener) {
        this.content = content;
        this.clickListener = clickListener;
    }

    public void a(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    /**
     * Whether the view can be dragged.
     */
    public void b(boolean movable) {
        this.movable = movable;
    }

    /**
     * Whether touches on the game area are reported to b.b.
     */
    public void a(boolean screenEvents) {
        this.screenEvents = screenEvents;
    }

    public void a(b callback) {
        this.callback = callback;
    }

    public void attach(FrameLayout parent) {
        parent.addView(content, layoutParams);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.a(v);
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
        callback.a(event);
    }

    public void onScreenTouch(MotionEvent event) {
        if (screenEvents) {
            callback.b(event);
        }
    }

    public interface a_2 {
        void a(View v);
    }

    public interface b {
        void a(MotionEvent event);

        void b(MotionEvent event);
    }
}
