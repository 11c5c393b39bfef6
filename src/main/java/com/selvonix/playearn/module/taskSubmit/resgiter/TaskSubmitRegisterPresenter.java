/*
 * Presenter for the registration screen that only hands its view to MvpPresenter and adds no
 * behaviour of its own.
 */
package com.selvonix.playearn.module.taskSubmit.resgiter;

import com.selvonix.library.ui.MvpPresenter;

public class TaskSubmitRegisterPresenter extends MvpPresenter<TaskSubmitRegisterView> {

    //-- Constructor -----------------------------------------------------------------------------//
    public TaskSubmitRegisterPresenter(TaskSubmitRegisterView mView) {
        super(mView);
    }


}
