package com.selvonix.library.ui;

/**
 * Base of every presenter: holds the view it reports to.
 */
public class MvpPresenter<V> {

    protected V mvpView;

    /**
     * The view is fixed at construction; there is no attach step.
     */
    public MvpPresenter(V view) {
        this.mvpView = view;
    }

    /**
     * Called when the screen is destroyed, for a presenter to let go of what it keeps for the
     * view. mvpView itself stays set: responses still in flight call it without a check.
     */
    public void detachView() {
    }

}
