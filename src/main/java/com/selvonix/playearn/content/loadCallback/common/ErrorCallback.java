/*
 * LoadSir callback state; LoadSir calls onCreateView to get the generic error layout it shows.
 */
package com.selvonix.playearn.content.loadCallback.common;

import com.selvonix.playearn.R;
import com.kingja.loadsir.callback.Callback;

public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.view_load_callback_error;
    }
}
