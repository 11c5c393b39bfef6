/*
 * LoadSir callback state whose onCreateView returns the layout LoadSir inflates for the mine fans
 * screen.
 */
package com.selvonix.playearn.content.loadCallback.custom;

import com.selvonix.playearn.R;
import com.kingja.loadsir.callback.Callback;

public class MineFansEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.view_callback_mine_fans;
    }
}
