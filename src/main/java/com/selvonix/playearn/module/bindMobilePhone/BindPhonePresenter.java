/*
 * Sends the two phone-binding requests over HTTP and turns each answer into one BindPhoneView
 * callback. requestSms posts the number to the SMS URL. It keeps the returned data in smsResponse,
 * which getSmsResponse exposes so the activity can refuse to submit before a code was sent.
 * requestBind posts the number and code and reports success or an error message. Failure paths
 * pass "" when neither a body nor an exception is available to give a message.
 */
package com.selvonix.playearn.module.bindMobilePhone;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.bean.response.ResponseDataBindPhone;
import com.selvonix.playearn.bean.response.ResponseDataBindPhoneSms;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class BindPhonePresenter extends MvpPresenter<BindPhoneView> {
    /**
     * Latest successful SMS result; set back to null by every failed SMS request, so it never
     * outlives a later failure.
     */
    private ResponseDataBindPhoneSms smsResponse;

    public BindPhonePresenter(BindPhoneView mvpView) {
        super(mvpView);
    }

    public void requestSms(String mobile) {
        OkGo.<PNormalResponse<ResponseDataBindPhoneSms>>post(PHttpConstants.getUrlBindSms())
                .params(PHttpParams.Builder.getPhoneSmsCode(mobile))
                .execute(new JsonCallback<PNormalResponse<ResponseDataBindPhoneSms>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataBindPhoneSms>> response) {
                        // Data present means the code was sent; the same object is stored and
                        // handed to the view.
                        if (response != null && response.body() != null && response.body().getData() != null) {
                            smsResponse = response.body().getData();
                            mvpView.onSmsSuccess(response.body().getData());
                        } else {
                            smsResponse = null;
                            // With a body but no data, the server's msg is forwarded so the user
                            // sees its reason; only a missing response or body yields "".
                            if (response == null || response.body() == null) {
                                mvpView.onSmsError("");
                            }else{
                                mvpView.onSmsError(response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataBindPhoneSms>> response) {
                        // Clearing the result here makes submitBind in the activity refuse to bind
                        // after a failed send.
                        smsResponse = null;
                        if (response == null || response.getException() == null) {
                            mvpView.onSmsError("");
                        }else{
                            // The exception message itself may be null; the activity treats that
                            // like "" and shows its fallback text.
                            mvpView.onSmsError(response.getException().getMessage());
                        }
                    }
                });
    }

    /**
     * Does no checks of its own; the activity calls it only when smsResponse is set and both
     * fields are non-empty. smsResponse is not cleared after a bind.
     */
    public void requestBind(String mobile, String smsCode) {
        OkGo.<PNormalResponse<ResponseDataBindPhone>>post(PHttpConstants.getUrlBindPhone())
                .params(PHttpParams.Builder.getBindPhone(mobile, smsCode))
                .execute(new JsonCallback<PNormalResponse<ResponseDataBindPhone>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataBindPhone>> response) {
                        // A body without data is a failed binding, told with the server message.
                        if (response == null || response.body() == null || response.body().getData() == null) {
                            mvpView.onBindError(response == null || response.body() == null ? "" : response.body().getMsg());
                        } else {
                            mvpView.onBindSuccess(response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataBindPhone>> response) {
                        super.onError(response);
                        // With no exception the view gets "", and the activity then shows its
                        // fixed bind-failure text.
                        if (response == null || response.getException() == null) {
                            mvpView.onBindError("");
                        }else{
                            mvpView.onBindError(response.getException().getMessage());
                        }
                    }
                });
    }

    /**
     * Null until an SMS request has succeeded, and again after any later failed one.
     */
    public ResponseDataBindPhoneSms getSmsResponse() {
        return smsResponse;
    }
}
