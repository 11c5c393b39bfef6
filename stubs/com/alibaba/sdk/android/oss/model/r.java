// Stand-in for Aliyun OSS's GetObjectRequest (obfuscated): bucket and key of the object to fetch.
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.a.b;

public class r {
    private final String bucket;
    private final String key;
    private b<r> progressCallback;

    public r(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }

    public void a(b<r> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public String a() {
        return bucket;
    }

    public String b() {
        return key;
    }

    public b<r> getProgressCallback() {
        return progressCallback;
    }
}
