package com.cmcm.cmgame.util

import android.content.Context
import android.provider.Settings

object DeviceUtils {
    /**
     * The device's ANDROID_ID, "" when it has none.
     */
    fun getDeviceId(context: Context): String {
        // Reading ANDROID_ID needs no runtime permission.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
