package com.selvonix.playearn.http;

import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.model.Response;

public class PHttpUtils {

    private PHttpUtils() {
    }

    /**
     * 获取程序异常
     *
     * @param response 响应
     */
    public static String getResponseErrorMsg(Response response) {
        return getResponseErrorMsg(response, "");
    }

    /**
     * 获取程序异常
     *
     * @param response   响应
     * @param defautlMsg 默认信息
     * @return 程序异常内容
     */
    public static String getResponseErrorMsg(Response response, String defautlMsg) {
        // Falls back to the default when there is no response, no exception, or the exception has
        // an empty message.
        String msg = "";
        if (response != null && response.getException() != null) {
            msg = response.getException().getMessage();
        }
        if (StringUtils.isEmpty(msg)) {
            msg = defautlMsg;
        }

        return msg;
    }

    /**
     * 是否是错误码的异常
     *
     * @param response  响应
     * @param errorCode 错误码
     * @return 是则返回true, 否则false
     */
    public static boolean checkResponseError(Response response, int errorCode) {
        String msg = getResponseErrorMsg(response);
        // With no message there is no error code to match.
        if (StringUtils.isEmpty(msg))
            return false;

        // The trailing dot stops code 40 from matching "错误码:401.".
        return msg.contains("错误码:" + errorCode + ".");
    }
}
