/*
 * Wraps one lazily created Alibaba Cloud OSS client bound to a single endpoint and bucket, and
 * signs each request locally through a custom signer. uploadFile sends a local file
 * asynchronously. When it finishes, it posts to the main thread through DelayUtils and reports
 * either the object's public URL or a failure, with a toast on failure. downloadFile fetches an
 * object asynchronously and calls its DownloadCallback without switching threads, which matches
 * that interface's worker-thread note.
 */
package com.selvonix.playearn.utils.aLiYunOss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.selvonix.playearn.utils.thread.DelayUtils;

import java.io.InputStream;

public class OssClient {

    /**
     * Prefix that OssUploader puts at the start of every task image key; the trailing slash makes
     * it act as a folder in the bucket.
     */
    public static final String TASK_COMPLETE_DIR = "taskcomplete/";

    private static final String ENDPOINT = "oss-cn-hangzhou.aliyuncs.com";
    private static final String BUCKET_NAME = "play-zhuan"; //Bucket名字
    private static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";

    private static OssClient sInstance;

    private OSS mOssClient;

    private OssClient() {
        initClient();
    }

    public static OssClient getInstance() {
        // The SDK client is built only on the first call, through the private constructor.
        if (sInstance == null) {
            sInstance = new OssClient();
        }

        return sInstance;
    }

    private void initClient() {
        // The SDK gets no key pair; instead, each request's string-to-sign is signed here with the
        // access key constants using OSSUtils.sign.
        OSSCustomSignerCredentialProvider signatureProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String contentToSign) {
                return OSSUtils.sign(ACCESS_KEY_ID, ACCESS_KEY_SECRET, contentToSign);
            }
        };

        // Utils.getApp() supplies the application context, so the client holds no Activity.
        mOssClient = new OSSClient(Utils.getApp(), ENDPOINT, signatureProvider);
    }

    public void uploadFile(final String objectKey, String filePath, final OssUploadCallback callback) {
        // objectKey is the full path inside the bucket; filePath is the local file that is read
        // and sent.
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectKey, filePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        mOssClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Builds an unsigned public URL for the uploaded object from its bucket and key.
                String url = mOssClient.presignPublicObjectURL(request.getBucketName(),
                        request.getObjectKey());
                // Posted to the main thread, so OssUploadCallback methods run there, unlike
                // DownloadCallback methods.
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
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                DelayUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // A short toast is shown on the main thread before the caller's onFailure
                        // runs, even when the callback is null.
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

    /**
     * Downloads one object by key. Both outcomes call the callback straight from the SDK's
     * completion callback, with no post to the main thread.
     */
    private void downloadFile(final String objectKey, final DownloadCallback callback) {
        GetObjectRequest get = new GetObjectRequest(BUCKET_NAME, objectKey);
        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
            }
        });

        mOssClient.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                if (result == null) {
                    //下载成功，但对象内容为空
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }

                if (callback != null) {
                    // The stream is passed on unread, and this method does not close it; reading
                    // it is left to the callback.
                    InputStream inputStream = result.getObjectContent();
                    callback.onSuccess(inputStream);
                }

            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException,
                                ServiceException serviceException) {
                // 请求异常
                if (callback != null) {
                    // No toast here, unlike uploadFile, and both exception arguments are ignored.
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
