// Stand-in for Aliyun OSS's GetObjectResult (obfuscated): the object's content.
package com.alibaba.sdk.android.oss.model;

import java.io.InputStream;

public class s {
    private final InputStream content;

    public s(InputStream content) {
        this.content = content;
    }

    public InputStream b() {
        return content;
    }
}
