/*
 * Loads the task list for the operation screen with an OkGo POST and reports back through
 * TaskListOperationView. A body with a non-null list goes to showTaskList. A missing body, data or
 * list, or a request error, goes to clearTaskList.
 */
package com.selvonix.playearn.module.taskList.operation;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class TaskListOperationPresenter extends MvpPresenter<TaskListOperationView> {

    /**
     * The page index starts at PageNo_Begin and is never changed here, so every load requests that
     * same page.
     */
    private int pageIndex = PHttpConstants.PageNo_Begin;

    public TaskListOperationPresenter(TaskListOperationView view) {
        super(view);
    }

    public void loadTaskList(String taskListType) {

        // The request sends the list type, a fixed "0", pageIndex and PageSize_Max.
        OkGo.<PNormalResponse<ResponseDataHomeTaskList>>post(PHttpConstants.getUrlGetTaskList())
                .params(PHttpParams.Builder.getHomeTaskList(taskListType, "0", pageIndex, PHttpConstants.PageSize_Max))
                .execute(new JsonCallback<PNormalResponse<ResponseDataHomeTaskList>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataHomeTaskList>> response) {
                        // Each level is checked in turn, so a response missing any part empties
                        // the screen instead of throwing.
                        if (response.body() == null || response.body().getData() == null || response.body().getData().getList() == null)
                            mvpView.clearTaskList();
                        else
                            mvpView.showTaskList(response.body().getData().getList());
                    }

                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataHomeTaskList>> response) {
                        // JsonCallback's own error handling runs first, and then the list is
                        // emptied.
                        super.onError(response);
                        mvpView.clearTaskList();
                    }
                });
    }
}
