/*
 * Loads a task's detail and submits the filled-in result through OkGo POST requests, reporting
 * back through TaskSubmitRegisterView. The loaded detail is cached so that findDemand and
 * getBaseInfo can answer from it; both return null until a load succeeds and again after a load
 * fails. Every failure path reaches the view as a null argument: a rejected argument, an error
 * response or a body without data. A static map of EditTexts keyed by demand id is shared with the
 * fragment, which reads it at submit time, and detachView clears it.
 */
package com.selvonix.playearn.module.taskSubmit.resgiter.fragment;

import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.bean.response.ResponseDataCompleteRegister;
import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskSubmitRegisterPresenter extends MvpPresenter<TaskSubmitRegisterView> {
    /**
     * The map is static, so it is shared by every presenter instance and keeps its entries until
     * detachView or the fragment's showTaskDetail clears it.
     */
    private static Map<String,EditText> inputViews = new HashMap<>();

    private ResponseDataTaskRegisterDetail taskDetail;
    private String taskId;

    public TaskSubmitRegisterPresenter(TaskSubmitRegisterView iMvpView) {
        super(iMvpView);
    }

    /**
     * All four arguments are checked up front; if any is empty, null is reported and no request is
     * sent.
     */
    public void submitTask(String taskId, String orderId, String inputValue, List<String> fileNames) {
        if(StringUtils.isEmpty(taskId) ||StringUtils.isEmpty(orderId) ||StringUtils.isEmpty(inputValue) ||fileNames == null || fileNames.isEmpty()){
            mvpView.showCompleteRegister(null);
            return;
        }

        PostRequest post = OkGo.post(PHttpConstants.getUrlCompleteTask())
                .params(PHttpParams.Builder.getCompleteTask(taskId,orderId,inputValue, fileNames));

        post.execute(new JsonCallback<PNormalResponse<ResponseDataCompleteRegister>>() {

            @Override
            public void onSuccess(Response<PNormalResponse<ResponseDataCompleteRegister>> response) {
                if(response != null && response.body() != null && response.body().getData() != null){
                    mvpView.showCompleteRegister(response.body().getData());
                    return;
                }
                mvpView.showCompleteRegister(null);
            }

            @Override
            public void onError(Response<PNormalResponse<ResponseDataCompleteRegister>> response) {
                super.onError(response);
                mvpView.showCompleteRegister(null);
            }
        });
    }

    /**
     * Unlike submitTask, this needs no task id and does not check inputValue; only orderId and a
     * non-empty file list are required.
     */
    public void submitTaskSimple(String orderId, String inputValue, List<String> fileNames) {
        if(StringUtils.isEmpty(orderId) ||fileNames == null || fileNames.isEmpty()){
            mvpView.showCompleteRegister(null);
            return;
        }
        PostRequest post = OkGo.post(PHttpConstants.getUrlCompleteTask())
                .params(PHttpParams.Builder.getCompleteTask(orderId,inputValue, fileNames));

        post.execute(new JsonCallback<PNormalResponse<ResponseDataCompleteRegister>>() {

            @Override
            public void onSuccess(Response<PNormalResponse<ResponseDataCompleteRegister>> response) {
                if(response != null && response.body() != null && response.body().getData() != null){
                    mvpView.showCompleteRegister(response.body().getData());
                    return;
                }
                mvpView.showCompleteRegister(null);
            }

            @Override
            public void onError(Response<PNormalResponse<ResponseDataCompleteRegister>> response) {
                super.onError(response);
                mvpView.showCompleteRegister(null);
            }
        });
    }

    /**
     * The cached detail is replaced, or set to null, on every reply, so findDemand reflects only
     * the latest load.
     */
    public void loadTaskDetail(final String taskId) {
        this.taskId = taskId;
        PostRequest post = OkGo.post(PHttpConstants.getUrlGetTaskDetail())
                .params(PHttpParams.Builder.getParamGetTaskDetail(taskId));

        post.execute(new JsonCallback<PNormalResponse<ResponseDataTaskRegisterDetail>>() {

            @Override
            public void onSuccess(Response<PNormalResponse<ResponseDataTaskRegisterDetail>> response) {
                if(response != null && response.body() != null && response.body().getData() != null){
                    taskDetail = response.body().getData();

                    mvpView.showTaskDetail(response.body().getData());
                } else {
                    taskDetail = null;
                    mvpView.showTaskDetail(null);
                }
            }

            @Override
            public void onError(Response<PNormalResponse<ResponseDataTaskRegisterDetail>> response) {
                super.onError(response);
                taskDetail = null;
                mvpView.showTaskDetail(null);
            }
        });
    }

    public ResponseDataTaskRegisterDetail.TaskDetailBaseInfo getBaseInfo() {
        if(taskDetail == null){
            return null;
        }
        return taskDetail.getBaseInfo();
    }

    /**
     * Returns the first demand whose id equals the argument, or null. TextUtils.equals treats two
     * nulls as equal, so a null id matches a demand whose id is null.
     */
    public ResponseDataTaskRegisterDetail.TaskDetailDemand findDemand(String id){
        if(taskDetail == null || taskDetail.getDemandList() == null || taskDetail.getDemandList().isEmpty()){
            return null;
        }
        List<ResponseDataTaskRegisterDetail.TaskDetailDemand> demands = taskDetail.getDemandList();
        ResponseDataTaskRegisterDetail.TaskDetailDemand res = null;
        for(ResponseDataTaskRegisterDetail.TaskDetailDemand item : demands){
            if(item == null){
                continue;
            }
            if(TextUtils.equals(item.getId(), id)){
                res = item;
                break;
            }
        }
        return res;
    }

    public static Map<String, EditText> getInputViews() {
        return inputViews;
    }

    @Override
    public void detachView() {
        // Clearing the static map here stops it from keeping EditTexts after the view is detached.
        inputViews.clear();
        super.detachView();
    }

}
