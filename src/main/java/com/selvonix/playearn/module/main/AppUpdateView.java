/*
 * Receives update info from MainPresenter; null means no usable update.
 */
package com.selvonix.playearn.module.main;

import com.selvonix.playearn.bean.response.ResponseDataAppUpdate;

public interface AppUpdateView {

    void showAppUpdate(ResponseDataAppUpdate responseDataAppUpdate);
}
