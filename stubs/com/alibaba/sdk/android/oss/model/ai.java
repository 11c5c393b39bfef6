// Stand-in for Aliyun OSS's PutObjectRequest (obfuscated): bucket, key, the file to upload.
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.a.b;

public class ai {
    private final String bucket;
    private final String key;
    private final String filePath;
    private b<ai> progressCallback;

    public ai(String bucket, String key, String filePath) {
        this.bucket = bucket;
        this.key = key;
        this.filePath = filePath;
    }

    public void a(b<ai> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public String a() {
        return bucket;
    }

    public String b() {
        return key;
    }

    public String getFilePath() {
        return filePath;
    }

    public b<ai> getProgressCallback() {
        return progressCallback;
    }
}
