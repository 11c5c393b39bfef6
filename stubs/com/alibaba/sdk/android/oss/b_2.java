// Stand-in for Aliyun OSS's client interface (OSS, obfuscated): object put and get, public object URL.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.model.ai;
import com.alibaba.sdk.android.oss.model.aj;
import com.alibaba.sdk.android.oss.model.r;
import com.alibaba.sdk.android.oss.model.s;

public interface b_2 {
    void a(ai request, com.alibaba.sdk.android.oss.a.a<ai, aj> callback);

    void a(r request, com.alibaba.sdk.android.oss.a.a<r, s> callback);

    String a(String bucket, String key);
}
