// Stand-in for LoadSir's LoadService: the target view is put in a FrameLayout where it stood in
// its parent; a state's view is made on first use and shown over it, or the target alone.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {

    private final FrameLayout layout;
    private final View target;
    private final Map<Class<?>, Callback> callbacks = new HashMap<>();
    private final Map<Class<?>, View> views = new HashMap<>();

    LoadService(View target, List<Callback> callbacks, Class<? extends Callback> defaultCallback) {
        this.target = target;
        for (Callback callback : callbacks) {
            this.callbacks.put(callback.getClass(), callback);
        }
        layout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        parent.addView(layout, index, params);
        layout.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        }
    }

    public void showCallback(Class<? extends Callback> type) {
        // A type that was never added gives null here and a NullPointerException two lines on in
        // this stub, where LoadSir throws IllegalArgumentException naming the missing callback.
        Callback callback = callbacks.get(type);
        View view = views.get(type);
        if (view == null) {
            view = callback.getRootView(layout);
            views.put(type, view);
            layout.addView(view);
        }
        for (View other : views.values()) {
            other.setVisibility(other == view ? View.VISIBLE : View.GONE);
        }
        target.setVisibility(callback.getSuccessVisible() ? View.VISIBLE : View.INVISIBLE);
    }

    public void showSuccess() {
        for (View view : views.values()) {
            view.setVisibility(View.GONE);
        }
        target.setVisibility(View.VISIBLE);
    }
}
