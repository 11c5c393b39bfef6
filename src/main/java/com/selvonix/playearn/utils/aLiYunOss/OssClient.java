package com.selvonix.playearn.utils.aLiYunOss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.b_2;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.ai;
import com.alibaba.sdk.android.oss.model.aj;
import com.alibaba.sdk.android.oss.model.r;
import com.alibaba.sdk.android.oss.model.s;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.selvonix.playearn.utils.thread.DelayUtils;

import java.io.InputStream;

public class OssClient {

    public static final String TASK_COMPLETE_DIR = "taskcomplete/";

    private static final String ENDPOINT = "oss-cn-hangzhou.aliyuncs.com";
    private static final String BUCKET_NAME = "play-zhuan"; //Bucket名字
    private static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";

    private static OssClient sInstance;

    private b_2 mOssClient;

    private OssClient() {
        initClient();
    }

    public static OssClient getInstance() {
        if (sInstance == null) {
            sInstance = new OssClient();
        }

        return sInstance;
    }

    private void initClient() {
        com.alibaba.sdk.android.oss.common.a.c signatureProvider = new com.alibaba.sdk.android.oss.common.a.c() {
            @Override
            public String a(String contentToSign) {
                return OSSUtils.a(ACCESS_KEY_ID, ACCESS_KEY_SECRET, contentToSign);
            }
        };

        mOssClient = new com.alibaba.sdk.android.oss.c(Utils.getApp(), ENDPOINT, signatureProvider);
    }

    public void uploadFile(final String objectKey, String filePath, final OssUploadCallback callback) {
        ai put = new ai(BUCKET_NAME, objectKey, filePath);
        // 异步上传时可以设置进度回调
        put.a(new com.alibaba.sdk.android.oss.a.b<ai>() {
            @Override
            public void a(ai request, long currentSize, long totalSize) {
            }
        });

        mOssClient.a(put, new com.alibaba.sdk.android.oss.a.a<ai, aj>() {
            @Override
            public void a(ai request, aj result) {
                String url = mOssClient.a(request.a(), request.b());
                DelayUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(url, objectKey);
                        }
                    }
                });
            }

            @Override
            public void a(ai request, ClientException clientException,
                                  ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                DelayUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }


    public void setDownloadCallback(DownloadCallback callback) {

    }

    private void downloadFile(final String objectKey, final DownloadCallback callback) {
        r get = new r(BUCKET_NAME, objectKey);
        get.a(new com.alibaba.sdk.android.oss.a.b<r>() {
            @Override
            public void a(r request, long currentSize, long totalSize) {
            }
        });

        mOssClient.a(get, new com.alibaba.sdk.android.oss.a.a<r, s>() {
            @Override
            public void a(r request, s result) {
                // 请求成功
                if (result == null) {
                    //下载成功，但对象内容为空
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }

                if (callback != null) {
                    InputStream inputStream = result.b();
                    callback.onSuccess(inputStream);
                }

            }

            @Override
            public void a(r request, ClientException clientException,
                                ServiceException serviceException) {
                // 请求异常
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    public void uploadWithCallback(String objectKey, OssUploadCallback callback) {

    }

    public void removeDownloadCallback(DownloadCallback callback) {

    }

    public void deleteWithCallback(String objectKey, OssUploadCallback callback) {

    }
}
