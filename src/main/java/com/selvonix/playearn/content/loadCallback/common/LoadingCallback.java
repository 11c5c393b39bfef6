/*
 * LoadSir loading state that supplies its own layout and leaves success visibility to the base
 * class.
 */
package com.selvonix.playearn.content.loadCallback.common;

import android.content.Context;
import android.view.View;

import com.selvonix.playearn.R;
import com.kingja.loadsir.callback.Callback;

public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.view_load_callback_loading;
    }

    /**
     * Returning true consumes taps on the loading layout, so they never reach LoadSir's reload
     * listener.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }

    @Override
    public boolean getSuccessVisible() {
        return super.getSuccessVisible();
    }
}
