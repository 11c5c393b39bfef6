/*
 * Sends the cash-out request and passes its outcome to the view. exchangeCash posts the amount,
 * built with an empty second argument by PHttpParams.Builder.getCashOutWechat, to
 * PHttpConstants.getUrlCashOut. JsonCallback parses the reply into
 * PNormalResponse<ResponseDataCrashOut>. A success ignores the parsed body and calls
 * onExchangeSuccess, and an error calls onExchangeError.
 */
package com.selvonix.playearn.module.mine.account;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.bean.response.ResponseDataCrashOut;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class MineAccountPresenter extends MvpPresenter<MineAccountView> {
    public MineAccountPresenter(MineAccountView mvpView) {
        super(mvpView);
    }

    public void exchangeCash(String amount) {
        ((PostRequest) OkGo.post(PHttpConstants.getUrlCashOut()).params(PHttpParams.Builder.getCashOutWechat(amount, "")))
                .execute(new JsonCallback<PNormalResponse<ResponseDataCrashOut>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataCrashOut>> response) {
                        mvpView.onExchangeSuccess();
                    }

                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataCrashOut>> response) {
                        super.onError(response);
                        // The exception message is forwarded when there is one. Otherwise "" is
                        // sent, which makes the activity show its generic failure text.
                        if (response.getException()!=null ){
                            mvpView.onExchangeError(response.getException().getMessage());
                        }else {
                            mvpView.onExchangeError("");
                        }
                    }
                });
    }
}
