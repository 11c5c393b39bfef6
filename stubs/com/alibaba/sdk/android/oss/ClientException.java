// Stand-in for Aliyun OSS's ClientException: the request failed on this side (network, file).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    /**
     * Cause only; the real class also takes a message.
     */
    public ClientException(Throwable cause) {
        super(cause);
    }
}
