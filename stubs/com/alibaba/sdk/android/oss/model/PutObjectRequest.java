// Stand-in for Aliyun OSS's PutObjectRequest: bucket, key, the file to upload.
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

public class PutObjectRequest {
    private final String bucket;
    private final String key;
    private final String filePath;
    private OSSProgressCallback<PutObjectRequest> progressCallback;

    public PutObjectRequest(String bucket, String key, String filePath) {
        this.bucket = bucket;
        this.key = key;
        this.filePath = filePath;
    }

    public void setProgressCallback(OSSProgressCallback<PutObjectRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public String getBucketName() {
        return bucket;
    }

    public String getObjectKey() {
        return key;
    }

    public String getUploadFilePath() {
        return filePath;
    }

    public OSSProgressCallback<PutObjectRequest> getProgressCallback() {
        return progressCallback;
    }
}
