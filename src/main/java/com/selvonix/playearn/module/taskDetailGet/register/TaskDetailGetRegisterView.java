/*
 * Callback through which the detail presenter delivers a loaded detail, or null when there is
 * none.
 */
package com.selvonix.playearn.module.taskDetailGet.register;

import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;

public interface TaskDetailGetRegisterView {

    void showDetail(ResponseDataTaskRegisterDetail pDetail);

}
