/*
 * Builds both endpoint addresses once, when the object first loads, from the host AppInfo reports.
 */
package com.cmcm.cmgame.account

import com.cmcm.cmgame.util.AppInfo

object AccountUrls {
    /**
     * 游客登录
     */
    val touristLoginUrl: String = AppInfo.getHost() + "/xyx_sdk/user/tourist_login"

    /**
     * 刷新token
     */
    val refreshTokenUrl: String = AppInfo.getHost() + "/xyx_sdk/user/refresh_token"
}
