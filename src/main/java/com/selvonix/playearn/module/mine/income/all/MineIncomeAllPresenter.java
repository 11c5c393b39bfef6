/*
 * Fetches a page of income records for a given source type and reports the outcome to the view.
 * The request posts to the income URL with the first page number and the maximum page size, so the
 * screen gets one large page and never pages further. Each outcome ends in exactly one
 * showIncomeList call: the data on success, null otherwise.
 */
package com.selvonix.playearn.module.mine.income.all;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.bean.response.ResponseDataGetIncomeList;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MineIncomeAllPresenter extends MvpPresenter<IncomeAllView> {

    public MineIncomeAllPresenter(IncomeAllView mvpView) {
        super(mvpView);
    }

    public void loadIncome(String type) {
        OkGo.<PNormalResponse<ResponseDataGetIncomeList>>post(PHttpConstants.getUrlGetIncomeInfo())
                .params(PHttpParams.Builder.getGetInCome(type, PHttpConstants.PageNo_Begin, PHttpConstants.PageSize_Max))
                .execute(new JsonCallback<PNormalResponse<ResponseDataGetIncomeList>>() {

                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataGetIncomeList>> response) {
                        // A null response, body or data all collapse to null, which the view
                        // treats as empty.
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
                        // The parent error handling runs first, then the view is told there is
                        // nothing to show.
                        super.onError(response);
                        mvpView.showIncomeList(null);
                    }
                });
    }
}
