/*
 * Fetches fans for one level with an OkGo POST and hands the result to the view through showFans.
 * It passes null when the response, its body or its data is missing, and also when the request
 * fails. The view therefore handles every failure the same way as an empty result.
 */
package com.selvonix.playearn.module.mine.fans.fragment;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.bean.response.ResponseDataMineFans;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class MineFansDetailPresenter extends MvpPresenter<MineFansDetailView> {

    public MineFansDetailPresenter(MineFansDetailView mvpView) {
        super(mvpView);
    }

    public void loadFans(String fansLevel) {
        // Asks for the first page with the largest page size defined in PHttpConstants; no further
        // pages are requested.
        PostRequest request = OkGo.post(PHttpConstants.getUrlFansInfo())
                .params(PHttpParams.Builder.getFansList(fansLevel, PHttpConstants.PageNo_Begin, PHttpConstants.PageSize_Max));
        request.execute(new JsonCallback<PNormalResponse<ResponseDataMineFans>>() {
            @Override
            public void onSuccess(Response<PNormalResponse<ResponseDataMineFans>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    mvpView.showFans(response.body().getData());
                } else {
                    mvpView.showFans(null);
                }
            }

            @Override
            public void onError(Response<PNormalResponse<ResponseDataMineFans>> response) {
                // The base callback's error handling runs first, then the view is told there is no
                // data.
                super.onError(response);
                mvpView.showFans(null);
            }
        });
    }
}
