package com.selvonix.playearn.common;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.StringRes;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.selvonix.playearn.http.PHttpConstants;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.Random;

/**
 * Small helpers shared by the app: strings, numbers, paths, URLs and signing.
 */
public final class PUtils {

    /**
     * One shared Random serves every getRandom call.
     */
    private static final Random random = new Random();

    private PUtils() {
    }

    public static String getString(Context context, @StringRes int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public static Context getContextWithApp(Context context) {
        // Falls back to the application context when no context is given.
        return context != null ? context : Utils.getApp();
    }

    /**
     * A whole number between min and max, both included.
     */
    public static int getRandom(int min, int max) {
        // max - min + 1 must be positive, else nextInt throws. For example, min above max throws,
        // and so does the full int range, whose width overflows to 0. getRandom(3, 5) gives 3, 4
        // or 5.
        return min + random.nextInt(max - min + 1);
    }

    /**
     * The "timestamp" request parameter, in seconds.
     */
    public static long getTimeStampHttp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Hex MD5 of the UTF-8 text (upper case; the signing callers lower it).
     */
    public static String getMd5String(String text) {
        return EncryptUtils.encryptMD5ToString(text);
    }

    /**
     * 0 for text that is not a number; a decimal such as "12.5" gives its whole part.
     */
    public static int String2Int(String value) {
        try {
            // trim() on null throws NullPointerException, which the catch handles; String2Float
            // then catches it too and gives 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            // The cast truncates toward zero: "-2.7" gives -2. A float keeps about 7 significant
            // digits, so large decimals can lose their last digits.
            return (int) String2Float(value);
        }
    }

    public static float String2Float(String value) {
        try {
            // Float.parseFloat also accepts forms such as "1e3" and "NaN"; NaN cast to int gives
            // 0.
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The whole part of an amount, e.g. "12.00" gives "12".
     */
    public static String getIntStringWithFloatString(String value) {
        // Truncates, never rounds: "12.99" gives "12".
        return String.valueOf((int) String2Float(value));
    }

    /**
     * An amount without trailing zeros, at most two decimals: "12.50" gives "12.5", "2.0" gives "2".
     */
    public static String trim0Price(String price) {
        // Null or non-numeric text gives "0". DecimalFormat uses the default locale's decimal
        // separator, so some locales print a comma.
        return new DecimalFormat("0.##").format(String2Float(price));
    }

    /**
     * The Chinese numeral of the step at a zero-based index: 0 gives "一", 10 gives "十一".
     */
    public static String intNumber2Uper(Context context, int index) {
        String digits = "零一二三四五六七八九";
        // index must be at least -1, since a lower value makes charAt throw. For example, index 9
        // gives "十" and index 20 gives "二十一".
        int number = index + 1;
        if (number < 10) {
            return String.valueOf(digits.charAt(number));
        }
        // 10 to 19 are written "十…" without a leading "一". Only the tens digit is kept, so numbers
        // from 100 up lose their hundreds.
        String tens = number < 20 ? "" : String.valueOf(digits.charAt(number / 10 % 10));
        String ones = number % 10 == 0 ? "" : String.valueOf(digits.charAt(number % 10));
        return tens + "十" + ones;
    }

    public static boolean findIntValueInArray(int value, int[] array) {
        // A linear scan; an empty array gives false.
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins a directory or URL and a sub path with exactly one "/" between them.
     */
    public static String commbinPath(String base, String sub) {
        // Only one slash is removed from each side, so "a//" and "/b" give "a//b". A null base or
        // sub throws NullPointerException.
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        if (sub.startsWith("/")) {
            sub = sub.substring(1);
        }
        return base + "/" + sub;
    }

    /**
     * Appends the parameters as an encoded query, after "&" when the URL has a query already.
     */
    public static String getUrl(String baseUrl, Map<String, String> params) {
        StringBuilder url = new StringBuilder(baseUrl);
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Checks for "?" before every parameter, so the first one gets "?" and the rest get
            // "&". A base already ending in "?" gives e.g. "a?&k=v".
            url.append(url.indexOf("?") < 0 ? "?" : "&").append(Uri.encode(param.getKey()))
                    .append("=").append(Uri.encode(param.getValue()));
        }
        return url.toString();
    }

    /**
     * A path the server gives relative to the CDN becomes a full URL; a full URL, or an empty
     * path, is returned as it is.
     */
    public static String getAllUrl(String path) {
        if (StringUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return commbinPath(PHttpConstants.hostOf(PHttpConstants.url_DefaultCdn), path);
    }

    public static String getImageUrl(String path) {
        return getAllUrl(path);
    }

    public static String getDirLog() {
        return commbinPath(PathUtils.getInternalAppFilesPath(), "log");
    }

    public static String getDirTakePhoto() {
        return commbinPath(PathUtils.getExternalAppPicturesPath(), "takePhoto");
    }
}
