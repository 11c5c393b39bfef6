// Stand-in for Aliyun OSS's OSSCompletedCallback: success or failure of a request.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface OSSCompletedCallback<Req, Res> {
    void onSuccess(Req request, Res result);

    void onFailure(Req request, ClientException clientException, ServiceException serviceException);
}
