package com.selvonix.playearn.utils.aLiYunOss;

/**
 * Oss上传回调
 */
public interface OssUploadCallback {
    /**
     *
     * @param url Oss上传文件完整访问路径
     * @param objectKey 上传对象的 key
     */
    void onSuccess(String url, String objectKey);

    /**
     * Called for every failed upload, with no error detail passed on.
     */
    void onFailure();
}
