/*
 * Loads one task's registration detail over HTTP for the audit-failure screen. loadDetail posts
 * the task id to the task-detail URL. On success it stores the returned data in detail and
 * forwards it to the view's showDetail. A missing response, body or data, or a network error,
 * forwards null instead. taskId and detail record the latest request and its result.
 */
package com.selvonix.playearn.module.auditFail;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class TaskAuditFailPresenter extends MvpPresenter<TaskAuditFailView> {
    private String taskId;
    private ResponseDataTaskRegisterDetail detail;

    public TaskAuditFailPresenter(TaskAuditFailView mvpView) {
        super(mvpView);
    }

    /**
     * Each call starts a new request without cancelling an earlier one; with two requests in
     * flight, whichever answer arrives last sets detail and the screen.
     */
    public void loadDetail(String taskId) {
        this.taskId = taskId;
        OkGo.<PNormalResponse<ResponseDataTaskRegisterDetail>>post(PHttpConstants.getUrlGetTaskDetail())
                .params(PHttpParams.Builder.getParamGetTaskDetail(taskId))
                .execute(new JsonCallback<PNormalResponse<ResponseDataTaskRegisterDetail>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataTaskRegisterDetail>> response) {
                        // A success callback whose body carries no data is handled like an error:
                        // detail is cleared and the view gets null.
                        if (response == null || response.body() == null || response.body().getData() == null) {
                            detail = null;
                            mvpView.showDetail(null);
                        } else {
                            detail = response.body().getData();
                            mvpView.showDetail(response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataTaskRegisterDetail>> response) {
                        // Runs JsonCallback's own error handling first. Then it clears detail so
                        // it never keeps a result from an older request.
                        super.onError(response);
                        detail = null;
                        mvpView.showDetail(null);
                    }
                });
    }
}
