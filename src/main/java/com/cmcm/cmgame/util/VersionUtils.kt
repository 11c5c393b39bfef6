/*
 * Reads the installed app's own version code from the package manager.
 */
package com.cmcm.cmgame.util

import android.content.Context

object VersionUtils {
    fun getVersionCode(context: Context): Int {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }
}
