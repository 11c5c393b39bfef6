// Stand-in for Aliyun OSS's ServiceException: the store answered with an error status.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    /**
     * Message only; the real class also takes a status code and ids.
     */
    public ServiceException(String message) {
        super(message);
    }
}
