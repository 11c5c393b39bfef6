/*
 * Builds H5 page URLs. The host comes from PHttpConstants.hostOf applied to the H5 release address
 * and is joined with a sub path by PUtils.commbinPath. Query parameters are then added by
 * PUtils.getUrl. getH5UrlWithAppUser adds the current user's uid, token and invite code as
 * parameters.
 */
package com.selvonix.playearn.common;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.utils.PPUtils;

import java.util.HashMap;
import java.util.Map;

public class PConstantUtil {
    private PConstantUtil() {
    }


    public static String getH5Url(String subUrl) {
        return PUtils.commbinPath(PHttpConstants.hostOf(PConstant.urlH5MainRelease), subUrl);
    }

    /**
     * 显示webview 比如 提现说明，问题解答等
     *
     * @param subPath 子路径
     * @param values  参数
     */
    public static String getH5Url(String subPath, Map<String, String> values) {
        return PUtils.getUrl(getH5Url(subPath), values);
    }

    public static String getH5UrlWithAppUser(String subPath) {
        // A null or empty sub path gives "", not a bare host URL.
        if (StringUtils.isEmpty(subPath)) return "";
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("uid", LoginManager.getInstance().getUidText());
        keyValues.put("token", LoginManager.getInstance().getTokenOrRandom());
        keyValues.put("pushCode", PPUtils.getInviteCode());
        return getH5Url(subPath, keyValues);
    }

}
