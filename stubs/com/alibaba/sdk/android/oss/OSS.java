// Stand-in for Aliyun OSS's client interface OSS: object put and get, public object URL.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface OSS {
    /**
     * Returns void in this stub; the SDK returns an OSSAsyncTask.
     */
    void asyncPutObject(PutObjectRequest request,
                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback);

    void asyncGetObject(GetObjectRequest request,
                        OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback);

    String presignPublicObjectURL(String bucket, String key);
}
