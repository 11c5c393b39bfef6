// Stand-in for Aliyun OSS's GetObjectRequest: bucket and key of the object to fetch.
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

public class GetObjectRequest {
    private final String bucket;
    private final String key;
    private OSSProgressCallback<GetObjectRequest> progressListener;

    public GetObjectRequest(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }

    public void setProgressListener(OSSProgressCallback<GetObjectRequest> progressListener) {
        this.progressListener = progressListener;
    }

    public String getBucketName() {
        return bucket;
    }

    public String getObjectKey() {
        return key;
    }

    public OSSProgressCallback<GetObjectRequest> getProgressListener() {
        return progressListener;
    }
}
