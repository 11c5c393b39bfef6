// Stand-in for Aliyun OSS's OSSCustomSignerCredentialProvider: the app signs each request.
package com.alibaba.sdk.android.oss.common.auth;

public abstract class OSSCustomSignerCredentialProvider {
    /**
     * Returns the Authorization header value for the text to sign.
     */
    public abstract String signContent(String content);
}
