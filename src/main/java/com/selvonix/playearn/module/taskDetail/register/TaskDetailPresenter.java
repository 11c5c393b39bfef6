/*
 * Presenter for the task detail page. loadDetail posts the task id with OkGo and caches the
 * returned detail, which the view then reads back through buildEntries and the null-safe getters.
 * acceptOrder posts an accept request and hands the order, or an error message, to the view
 * without changing the cache. The cached detail is replaced on each successful load and set to
 * null on every failed one. The view also changes it in place after an accept (order id, expiry,
 * status), and incrementFinished changes it too; until a load succeeds the getters return empty
 * values.
 */
package com.selvonix.playearn.module.taskDetail.register;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.bean.response.ResponseDataAcceptOrder;
import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.selvonix.playearn.module.taskDetail.register.pojo.TaskDetailRegisterEntry;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailPresenter extends MvpPresenter<TaskDetailView> {

    private String taskId;
    private ResponseDataTaskRegisterDetail detail;

    public TaskDetailPresenter(TaskDetailView mvpView) {
        super(mvpView);
    }

    public void loadDetail(String taskId) {
        this.taskId = taskId;
        OkGo.<PNormalResponse<ResponseDataTaskRegisterDetail>>post(PHttpConstants.getUrlGetTaskDetail())
                .params(PHttpParams.Builder.getParamGetTaskDetail(taskId))
                .execute(new JsonCallback<PNormalResponse<ResponseDataTaskRegisterDetail>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataTaskRegisterDetail>> response) {
                        // A success whose body or data is null is handled as an error: the cache
                        // is cleared and the view gets an empty message, which it replaces with
                        // its default text.
                        if (response == null || response.body() == null ||
                                response.body().getData() == null) {
                            detail = null;
                            mvpView.showDetailError("");
                        } else {
                            detail = response.body().getData();
                            mvpView.showDetail(response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataTaskRegisterDetail>> response) {
                        super.onError(response);
                        detail = null;

                        // The message is empty when the response or its exception is missing, so
                        // the view falls back to its default toast.
                        String message =
                                response == null ?
                                        "" :
                                        (response.getException() == null ?
                                                "" :
                                                response.getException().getMessage());
                        mvpView.showDetailError(message);
                    }
                });
    }

    public void acceptOrder(String taskId) {
        OkGo.<PNormalResponse<ResponseDataAcceptOrder>>post(PHttpConstants.getUrlAcceptOrder())
                .params(PHttpParams.Builder.getParamAcceptOrder(taskId))
                .execute(new JsonCallback<PNormalResponse<ResponseDataAcceptOrder>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataAcceptOrder>> response) {
                        // Only a non-empty order id counts as an accepted order; for example, data
                        // whose orderId is "" goes to showAcceptError("").
                        if (response == null || response.body() == null || response.body().getData() == null ||
                                StringUtils.isEmpty(response.body().getData().getOrderId())) {
                            mvpView.showAcceptError("");
                        } else {
                            mvpView.showAcceptResult(response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataAcceptOrder>> response) {
                        super.onError(response);

                        // The message is built the same way as in loadDetail, so a missing
                        // exception also yields the view's default accept-error toast.
                        String message =
                                response == null ?
                                        "" :
                                        (response.getException() == null ?
                                                "" :
                                                response.getException().getMessage());

                        mvpView.showAcceptError(message);
                    }
                });
    }

    public ResponseDataTaskRegisterDetail getDetail() {
        // This returns the cached object itself, so the view's setter calls in showAcceptResult
        // change what buildEntries and the getters read next.
        return detail;
    }

    /**
     * Builds the info entry first, then one entry per non-null step. Step indexes are list
     * positions, as the adapter reads the step at its index: [a, null, b] gives indexes 0 and 2
     * with a total of 3.
     */
    public List<TaskDetailRegisterEntry> buildEntries() {
        List<TaskDetailRegisterEntry> entries = new ArrayList<>();
        // With nothing loaded the list is empty, and bindEntries then leaves the screen unchanged.
        if (detail == null) {
            return entries;
        }

        if (detail.getBaseInfo() != null) {
            entries.add(TaskDetailRegisterEntry.createInfo(detail));
        }
        if (detail.getStepList() != null) {
            // The total counts null steps too, so each step's position is measured against the
            // full list length.
            int totalSteps = detail.getStepList().size();
            int i = 0;
            for (ResponseDataTaskRegisterDetail.TaskDetailStep step : detail.getStepList()) {
                if (step == null) {
                    ++i;
                    continue;
                }
                // Each step entry gets the whole detail and its index rather than the step object.
                entries.add(TaskDetailRegisterEntry.createStep(detail, i, totalSteps));
                ++i;
            }
        }
        return entries;
    }

    public String getTaskName() {
        // This returns "" only when the detail or its base info is missing; a null name inside the
        // base info is passed on as null.
        return detail == null ?
                "" :
                (detail.getBaseInfo() == null ?
                        "" :
                        detail.getBaseInfo().getTask_name());
    }

    public String getTaskId() {
        // The id comes from the loaded base info, not from the taskId passed to loadDetail.
        return detail == null ?
                "" :
                (detail.getBaseInfo() == null ?
                        "" :
                        detail.getBaseInfo().getTask_id());
    }

    public String getOrderId() {
        // The view trims this value and treats an empty result as "no order yet".
        return detail == null ?
                "" :
                (detail.getBaseInfo() == null ?
                        "" :
                        detail.getBaseInfo().getOrder_id());
    }

    public ResponseDataTaskRegisterDetail.TaskDetailBaseInfo getBaseInfo() {
        // This returns null until a load succeeds; view callers check for null before reading
        // fields.
        if (detail == null) {
            return null;
        }
        return detail.getBaseInfo();
    }

    /**
     * The finished count is kept as a string: "7" is parsed, incremented and written back as "8".
     * Nothing happens when no detail or base info is loaded.
     */
    public void incrementFinished() {
        if (detail == null) {
            return;
        }
        ResponseDataTaskRegisterDetail.TaskDetailBaseInfo baseInfo = detail.getBaseInfo();
        if (baseInfo == null) {
            return;
        }
        int finished = PUtils.String2Int(baseInfo.getTask_finished()) + 1;
        baseInfo.setTask_finished("" + finished);
    }
}
