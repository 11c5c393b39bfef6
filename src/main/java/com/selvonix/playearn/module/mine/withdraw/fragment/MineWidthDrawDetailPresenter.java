/*
 * Loads withdrawal records with OkGo and hands the result to the view. Every outcome ends in one
 * showList call: the data on success, and null otherwise. The fragment turns a null result into
 * the empty layout.
 */
package com.selvonix.playearn.module.mine.withdraw.fragment;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.bean.response.ResponseDataWidthDrawList;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MineWidthDrawDetailPresenter extends MvpPresenter<MineWidthDrawDetailView> {

    public MineWidthDrawDetailPresenter(MineWidthDrawDetailView mvpView) {
        super(mvpView);
    }

    public void loadList(String status) {
        // Sends the status with the first-page constant and the maximum page size; no later pages
        // are requested.
        OkGo.<PNormalResponse<ResponseDataWidthDrawList>>post(PHttpConstants.getUrlWidthDetailList())
                .params(PHttpParams.Builder.getWidthDrawList(status, PHttpConstants.PageNo_Begin, PHttpConstants.PageSize_Max))
                .execute(new JsonCallback<PNormalResponse<ResponseDataWidthDrawList>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataWidthDrawList>> response) {
                        // A missing response, body or data payload is treated like an empty result
                        // rather than an error.
                        if (response == null || response.body() == null || response.body().getData() == null) {
                            mvpView.showList(null);
                            return;
                        }

                        mvpView.showList(response.body().getData());
                    }

                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataWidthDrawList>> response) {
                        // The base callback's error handling runs first, and then the view is
                        // still told to show the empty state.
                        super.onError(response);
                        //去展示空数据
                        mvpView.showList(null);
                    }
                });
    }
}
