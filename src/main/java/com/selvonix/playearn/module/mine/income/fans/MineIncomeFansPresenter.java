/*
 * Requests fans-side income records and passes the result to the fans view. It posts the given
 * source type with the first page number and the maximum page size, so one request covers the
 * whole list. Success with data forwards that data, and any other outcome forwards null, so the
 * view gets exactly one callback per request.
 */
package com.selvonix.playearn.module.mine.income.fans;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.bean.response.ResponseDataGetIncomeList;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MineIncomeFansPresenter extends MvpPresenter<IncomeFansView>{


    public MineIncomeFansPresenter(IncomeFansView mvpView) {
        super(mvpView);
    }

    public void loadIncome(String type){
        OkGo.<PNormalResponse<ResponseDataGetIncomeList>>post(PHttpConstants.getUrlGetIncomeInfo())
                .params(PHttpParams.Builder.getGetInCome(type, PHttpConstants.PageNo_Begin, PHttpConstants.PageSize_Max))
                .execute(new JsonCallback<PNormalResponse<ResponseDataGetIncomeList>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataGetIncomeList>> response) {
                        // A missing response, body or data field is reported as null rather than
                        // as an empty list, and the view handles both the same way.
                        if (response == null
                                || response.body() == null
                                || response.body().getData() == null) {
                            mvpView.showIncomeList(null);
                            return;
                        }
                        mvpView.showIncomeList(response.body().getData());
                    }

                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataGetIncomeList>> response) {
                        // The inherited error handling runs before the view is switched to its
                        // empty state.
                        super.onError(response);
                        mvpView.showIncomeList(null);
                    }
                });
    }
}
