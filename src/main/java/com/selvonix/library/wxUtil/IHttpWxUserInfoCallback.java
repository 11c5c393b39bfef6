/*
 * Result callback for the WeChat user info request: either a parsed bean or a failure with no
 * detail.
 */
package com.selvonix.library.wxUtil;

public interface IHttpWxUserInfoCallback {

    void onSuccess(WxUserInfoBean info);

    void onFailed();

}
