// Stand-in for Aliyun OSS's OSSUtils signing: "OSS <AccessKeyId>:<base64 HMAC-SHA1 of the content>".
package com.alibaba.sdk.android.oss.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OSSUtils {
    public static String sign(String accessKeyId, String accessKeySecret, String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] signature = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return "OSS " + accessKeyId + ":" + Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
