/*
 * Fetches orders for one status with an OkGo POST and keeps the latest result in order. The view
 * is told through showOrderList and then reads the data back with getOrder, so order must be
 * updated before each notification.
 */
package com.selvonix.playearn.module.mine.taskList.fragment;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.bean.response.ResponseDataGetAllOrder;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class MineTaskDetailListPresenter extends MvpPresenter<MineTaskDetailListView> {
    /**
     * Holds the last successful payload. It is reset to null on an error or an incomplete
     * response, so getOrder always reflects the most recent completed request.
     */
    private ResponseDataGetAllOrder order;

    public MineTaskDetailListPresenter(MineTaskDetailListView view) {
        super(view);
    }

    public void loadOrders(String status) {
        // Only the first page is requested, at PageNo_Begin with PageSize_Max.
        PostRequest<PNormalResponse<ResponseDataGetAllOrder>> postRequest = OkGo.<PNormalResponse<ResponseDataGetAllOrder>>post(PHttpConstants.getUrlGetAllOrder()).params(PHttpParams.Builder.getOrderList(status, PHttpConstants.PageNo_Begin, PHttpConstants.PageSize_Max));
        postRequest.execute(new JsonCallback<PNormalResponse<ResponseDataGetAllOrder>>() {
            @Override
            public void onSuccess(Response<PNormalResponse<ResponseDataGetAllOrder>> response) {
                // A missing response, body or data at any level counts as no data.
                if (response == null || response.body() == null || response.body().getData() == null) {
                    // Cleared before notifying, because renderOrders calls getOrder and would
                    // otherwise show a previous result.
                    order = null;
                    mvpView.showOrderList(null);
                    return;
                }
                order = response.body().getData();
                mvpView.showOrderList(response.body().getData());
            }

            @Override
            public void onError(Response<PNormalResponse<ResponseDataGetAllOrder>> response) {
                // JsonCallback's own error handling runs first, then the view is moved to its
                // empty state.
                super.onError(response);
                order = null;
                mvpView.showOrderList(null);
            }
        });
    }

    public ResponseDataGetAllOrder getOrder() {
        return order;
    }
}
