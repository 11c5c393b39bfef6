/*
 * Fetches the income records for one source with a single POST and hands the parsed data to
 * MineIncomeTaskView. Both a successful response without data and a failed request reach the view
 * as null, which the view treats as an empty list.
 */
package com.selvonix.playearn.module.mine.income.task;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.bean.response.ResponseDataGetIncomeList;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MineIncomeTaskPresenter extends MvpPresenter<MineIncomeTaskView> {

    public MineIncomeTaskPresenter(MineIncomeTaskView incomeTaskView) {
        super(incomeTaskView);
    }

    public void loadIncomeList(String source){
        // Only the page given by PageNo_Begin is requested, with size PageSize_Max; no later pages
        // are fetched here.
        OkGo.<PNormalResponse<ResponseDataGetIncomeList>>post(PHttpConstants.getUrlGetIncomeInfo())
                .params(PHttpParams.Builder.getGetInCome(source, PHttpConstants.PageNo_Begin, PHttpConstants.PageSize_Max))
                .execute(new JsonCallback<PNormalResponse<ResponseDataGetIncomeList>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataGetIncomeList>> response) {
                        // Each level (response, body, data) is checked before use, so a partial
                        // response becomes null rather than an exception.
                        if(response != null && response.body() != null && response.body().getData() != null){
                            mvpView.showIncomeList(response.body().getData());
                        }else{
                            mvpView.showIncomeList(null);
                        }
                    }

                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataGetIncomeList>> response) {
                        // The callback's own error handling runs first, and then the view is told
                        // there is nothing to show.
                        super.onError(response);
                        mvpView.showIncomeList(null);
                    }
                });
    }
}
