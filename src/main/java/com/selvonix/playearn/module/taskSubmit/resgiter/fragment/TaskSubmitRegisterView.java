/*
 * Callbacks the presenter uses to hand results to the screen; a null argument means the request
 * failed or returned no data.
 */
package com.selvonix.playearn.module.taskSubmit.resgiter.fragment;

import com.selvonix.playearn.bean.response.ResponseDataCompleteRegister;
import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;

public interface TaskSubmitRegisterView {

    void showCompleteRegister(ResponseDataCompleteRegister data);

    void showTaskDetail(ResponseDataTaskRegisterDetail data);
}
