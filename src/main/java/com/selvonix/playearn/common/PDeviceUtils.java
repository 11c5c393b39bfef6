/*
 * Lazily caches device and app identity strings in static fields. Each getter recomputes only
 * while its cached value is null or empty, so a failed lookup that leaves it empty is retried on
 * the next call.
 */
package com.selvonix.playearn.common;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * 设备utils， 包括 imei os ver app ver
 **/
public class PDeviceUtils {

    private PDeviceUtils() {
    }

    /**
     * imei
     */
    private static String imei;

    /**
     * imei
     */
    public static String getImei() {
        // If getIMEI throws, the error is swallowed and imei stays empty, so callers may get null
        // and a later call tries again.
        if (StringUtils.isEmpty(imei)) {
            try {
                imei = PhoneUtils.getIMEI();
            } catch (Throwable t) {
            }
        }
        return imei;
    }


    /**
     * android - 6.0.1, mi3
     */
    private static String osVer;

    /**
     * android - 6.0.1, mi3
     */
    public static String getOs() {
        if (StringUtils.isEmpty(osVer)) {
            try {
                osVer = "Android - " + Build.VERSION.RELEASE + ", " + DeviceUtils.getModel();
            } catch (Throwable t) {
                // The fallback text is non-empty, so a failure is cached and never retried.
                osVer = "Android - no ";
            }
        }
        return osVer;
    }

    private static String appVersion;


    /**
     * app 版本名
     */
    public static String getAppVersion() {
        // Unlike the other getters there is no try block, so an exception from AppUtils reaches
        // the caller.
        if (StringUtils.isEmpty(appVersion)) {
            appVersion = AppUtils.getAppVersionName();
        }
        return appVersion;
    }


}
