/*
 * Callbacks from BindPhonePresenter: one success and one error method for each of its two
 * requests. Error strings may be empty or null when no message was available.
 */
package com.selvonix.playearn.module.bindMobilePhone;

import com.selvonix.playearn.bean.response.ResponseDataBindPhone;
import com.selvonix.playearn.bean.response.ResponseDataBindPhoneSms;

public interface BindPhoneView {
    void onSmsSuccess(ResponseDataBindPhoneSms phoneSms);

    void onBindSuccess(ResponseDataBindPhone bindPhone);

    void onSmsError(String error);

    void onBindError(String error);
}
