// Stand-in for Aliyun OSS's OSSCompletedCallback (obfuscated): success or failure of a request.
package com.alibaba.sdk.android.oss.a;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface a<Req, Res> {
    void a(Req request, Res result);

    void a(Req request, ClientException clientException, ServiceException serviceException);
}
