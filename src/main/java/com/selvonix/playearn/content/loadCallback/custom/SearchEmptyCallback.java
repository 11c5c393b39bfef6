/*
 * LoadSir callback state whose onCreateView returns the layout LoadSir inflates for the search
 * screen.
 */
package com.selvonix.playearn.content.loadCallback.custom;

import com.selvonix.playearn.R;
import com.kingja.loadsir.callback.Callback;

public class SearchEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.view_callback_search;
    }
}
