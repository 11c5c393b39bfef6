/*
 * Builds the common request parameter string by filling the base class's params with app, device,
 * account and timing values, then returning their string form; each build call reads these values
 * fresh.
 */
package com.cmcm.cmgame.httpengine

import android.content.Context
import com.cmcm.cmgame.account.AccountRequest
import com.cmcm.cmgame.util.AppInfo
import com.cmcm.cmgame.util.DeviceUtils
import com.cmcm.cmgame.util.VersionUtils

class ParamBuilder : BaseParamBuilder() {
    override fun build(): String {
        val context: Context = AppInfo.getContext()
        params.addProperty("app_id", AppInfo.getAppId())
        params.addProperty("device_id", DeviceUtils.getDeviceId(context))
        params.addProperty("client_ver", VersionUtils.getVersionCode(context).toString())
        params.addProperty("client_cn", "")
        params.addProperty("client_iid", AppInfo.getClientIid())
        params.addProperty("token", AccountRequest.getBizToken())
        params.addProperty("uid", AppInfo.getUid().toString())
        // Current time in whole seconds: for example, 1700000000999 ms becomes 1700000000 after
        // integer division.
        params.addProperty("echo_token", (System.currentTimeMillis() / 1000).toString())
        params.addProperty("access_key", ACCESS_KEY)
        return params.toString()
    }

    companion object {
        const val ACCESS_KEY = "YOUR_ACCESS_KEY"
    }
}
