/*
 * Presenter bound to an IEmptyView, adding nothing beyond what MvpPresenter already provides.
 */
package com.selvonix.library.ui.presenter;

import com.selvonix.library.ui.MvpPresenter;

public class EmptyPresenter extends MvpPresenter<IEmptyView> {

    public EmptyPresenter(IEmptyView view) {
        super(view);
    }

}
