/*
 * Checks Android runtime permissions. On systems before API 23, both checks report granted without
 * asking. From API 23 on, they return false as soon as a permission is denied or the check throws
 * a RuntimeException.
 */
package com.selvonix.playearn.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.selvonix.playearn.R;
import com.blankj.utilcode.util.Utils;

public class PermissionUtils {

    /**
     * 检查是否已获得全部权限
     */
    public static boolean checkPermissions(Context context, String... permission) {
        // 只有在6.0及以上系统才能判断是否获得权限
        if (isAtLeastMarshmallow()) {
            try {
                // Stops at the first denied permission; an empty argument list passes the loop and
                // returns true.
                for (String item : permission) {
                    //noinspection ResourceType
                    if (ContextCompat.checkSelfPermission(context, item) == PackageManager.PERMISSION_DENIED) {
                        return false;
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException shows the permission-needed toast and counts as not granted.
                ToastUtils.showShort(context.getString(R.string.tx_authority_need));
                return false;
            }
        }
        return true;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean checkPermission(String permissionTag){
        if (isAtLeastMarshmallow()){
            int permission = 0;
            try {
                // Uses the application context from Utils.getApp rather than a context supplied by
                // the caller.
                permission = ContextCompat.checkSelfPermission(Utils.getApp(), permissionTag);
            } catch (RuntimeException e) {
                return false;
            }
            // Unlike checkPermissions, this check shows no toast when an exception is thrown.
            if (permission == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
