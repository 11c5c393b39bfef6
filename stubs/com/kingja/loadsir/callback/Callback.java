// Stand-in for LoadSir's Callback: one page state (loading, empty, error...) whose view comes
// from the layout onCreateView() names.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    protected abstract int onCreateView();

    /** A tap on the state's view; true means it was handled here. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Whether the real content stays visible under this state. */
    public boolean getSuccessVisible() {
        return false;
    }

    /** Makes the state's view for a LoadService; taps on it go to onReloadEvent. */
    public View getRootView(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned flag is ignored here; in LoadSir, false passes the tap on to the
                // OnReloadListener given to register.
                onReloadEvent(v.getContext(), view);
            }
        });
        return view;
    }
}
