// Stand-in for Aliyun OSS's OSSProgressCallback: bytes moved so far and in all.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<Req> {
    void onProgress(Req request, long currentSize, long totalSize);
}
