// Stand-in for Aliyun OSS's OSSCustomSignerCredentialProvider (obfuscated): the app signs each request.
package com.alibaba.sdk.android.oss.common.a;

public abstract class c {
    /**
     * Returns the Authorization header value for the text to sign.
     */
    public abstract String a(String content);
}
