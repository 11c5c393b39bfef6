/*
 * Callbacks through which TaskDetailPresenter reports a loaded detail, a load error, an accepted
 * order or an accept error; error messages may be empty strings.
 */
package com.selvonix.playearn.module.taskDetail.register;

import com.selvonix.playearn.bean.response.ResponseDataAcceptOrder;
import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;

public interface TaskDetailView {
    void showDetail(ResponseDataTaskRegisterDetail detail);
    void showDetailError(String message);
    void showAcceptResult(ResponseDataAcceptOrder acceptOrder);
    void showAcceptError(String message);
}
