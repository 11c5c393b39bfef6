// Stand-in for Aliyun OSS's PutObjectResult: the object was stored.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
