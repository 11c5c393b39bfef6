/*
 * Builds a unique object key for a task image and uploads it through OssClient. An empty path
 * fails at once through the callback, without any network call.
 */
package com.selvonix.playearn.utils.aLiYunOss;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.selvonix.playearn.login.LoginManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 文件统一上传
 */
public class OssUploader {

    private OssUploader() {

    }

    public static void uploadTaskImage(String filePath, String describe, OssUploadCallback callback) {
        if (StringUtils.isEmpty(filePath)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        // The pattern yields a 17-digit stamp down to milliseconds, so two uploads by the same
        // user and describe get different keys.
        String timePrefix = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()));
        if (StringUtils.isEmpty(describe)) {
            describe = "all";
        }
        // Key shape is taskcomplete/<describe>/<uid>-<stamp>.jpg, so an empty describe files the
        // image under the all folder.
        StringBuffer objectKey = new StringBuffer(OssClient.TASK_COMPLETE_DIR)
                .append(describe)
                .append("/").append(LoginManager.getInstance().getUidText())
                .append("-")
                .append(timePrefix)
                .append(".jpg");

        OssClient.getInstance().uploadFile(objectKey.toString(), filePath, callback);
    }

}
