// Stand-in for Aliyun OSS's GetObjectResult: the object's content.
package com.alibaba.sdk.android.oss.model;

import java.io.InputStream;

public class GetObjectResult {
    private final InputStream content;

    public GetObjectResult(InputStream content) {
        this.content = content;
    }

    public InputStream getObjectContent() {
        return content;
    }
}
