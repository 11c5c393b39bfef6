// Stand-in for Aliyun OSS's PutObjectResult (obfuscated): the object was stored.
package com.alibaba.sdk.android.oss.model;

public class aj {
}
