/*
 * Fetches a task's detail from the server, keeps the last result and turns it into list rows for
 * the detail screen. loadDetail posts the request. On success it stores the data and then notifies
 * the view; on failure or empty data it clears the stored detail and notifies the view with null.
 * The view then calls buildItems and getTaskName, which both read that stored detail.
 */
package com.selvonix.playearn.module.taskDetailGet.register;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.selvonix.playearn.module.taskDetailGet.register.entry.TaskDetailGetItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailGetRegisterPresenter extends MvpPresenter<TaskDetailGetRegisterView> {

    private String taskId;
    /**
     * Last detail received; null before the first response and after any failed or empty one.
     */
    private ResponseDataTaskRegisterDetail detail;

    public TaskDetailGetRegisterPresenter(TaskDetailGetRegisterView view) {
        super(view);
    }

    public void loadDetail(String pTaskId) {
        this.taskId = pTaskId;
        OkGo.<PNormalResponse<ResponseDataTaskRegisterDetail>>post(PHttpConstants.getUrlGetTaskDetail())
                .params(PHttpParams.Builder.getParamGetTaskDetail(pTaskId))
                .execute(new JsonCallback<PNormalResponse<ResponseDataTaskRegisterDetail>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataTaskRegisterDetail>> response) {
                        // A missing level anywhere in the response counts as no detail.
                        if (response == null || response.body() == null || response.body().getData() == null) {
                            detail = null;
                            mvpView.showDetail(null);
                        } else {
                            // Stored before showDetail so the view's calls back into buildItems
                            // and getTaskName see the new data.
                            detail = response.body().getData();
                            mvpView.showDetail(response.body().getData());
                        }
                    }
                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataTaskRegisterDetail>> response) {
                        // The base callback's error handling runs first, then the view is told
                        // there is no detail.
                        super.onError(response);
                        detail = null;
                        mvpView.showDetail(null);
                    }
                });
    }

    public ResponseDataTaskRegisterDetail getDetail() {
        return detail;
    }

    /**
     * Returns rows in display order: at most one base row, then one row per non-null step, each
     * referring to the same detail object. A null detail gives an empty list, never null.
     */
    public List<TaskDetailGetItem> buildItems() {
        List<TaskDetailGetItem> pItems = new ArrayList<>();
        if (detail == null)
            return pItems;
        // The base row only needs base info here; the adapter also needs a non-empty demand list
        // to fill it.
        if (detail.getBaseInfo() != null)
            pItems.add(TaskDetailGetItem.createBase(detail));
        if (detail.getStepList() != null) {
            // pIndex is the step's list position, as the row reads the step at its index, and
            // pCount the full list size. Example: steps [A, null, B] give indices 0 and 2 with
            // count 3.
            int pIndex = 0;
            int pCount = detail.getStepList().size();

            for (ResponseDataTaskRegisterDetail.TaskDetailStep pStep : detail.getStepList()) {
                if (pStep == null) {
                    pIndex++;
                    continue;
                }
                pItems.add(TaskDetailGetItem.createStep(detail, pIndex, pCount));
                pIndex++;
            }
        }
        return pItems;
    }

    public String getTaskName() {
        // Returns an empty string rather than null when either the detail or its base info is
        // missing, so callers can pass the result straight to the title and to navigation.
        return detail == null ? "" : (detail.getBaseInfo() == null ? "" : detail.getBaseInfo().getTask_name());
    }

}
