/*
 * APP_ID is read from LoginHelper once, when this class is first initialized, and never changes
 * afterwards.
 */
package com.selvonix.library.wxPay;

import com.selvonix.library.login.LoginHelper;

public class WxConstants {

    public static final String APP_ID = LoginHelper.getLoginWechatAppId();

}
