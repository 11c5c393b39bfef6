package com.selvonix.playearn.common;

import android.content.Context;
import android.content.res.Configuration;

/**
 * UI app工具
 **/
public class PAppUtils {

    private PAppUtils() {
    }

    /**
     * 是否是竖屏
     *
     * @param context context
     * @return true 竖屏
     * -false 横屏
     */
    public static boolean isScreenOriatationPortrait(Context context) {
        // Any orientation other than ORIENTATION_PORTRAIT, including undefined or square, returns
        // false and so counts as landscape.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        } else {
            return false;
        }
    }


}
