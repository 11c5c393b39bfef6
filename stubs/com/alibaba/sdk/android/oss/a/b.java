// Stand-in for Aliyun OSS's OSSProgressCallback (obfuscated): bytes moved so far and in all.
package com.alibaba.sdk.android.oss.a;

public interface b<Req> {
    void a(Req request, long currentSize, long totalSize);
}
