// Stand-in for Aliyun OSS's client OSSClient: path-style HTTP over okhttp3 against
// the store at the system property playearn.server, else https://<endpoint>; callbacks on okhttp's thread.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class OSSClient implements OSS {
    private static final String OCTET_STREAM = "application/octet-stream";

    private final OkHttpClient client = new OkHttpClient();
    private final String base;
    private final OSSCustomSignerCredentialProvider signer;

    public OSSClient(Context context, String endpoint, OSSCustomSignerCredentialProvider signer) {
        String server = System.getProperty("playearn.server");
        // The playearn.server system property override is not part of the SDK client, which always
        // addresses the given endpoint.
        this.base = server != null ? server : "https://" + endpoint;
        this.signer = signer;
    }

    @Override
    public String presignPublicObjectURL(String bucket, String key) {
        // Builds a path-style URL base/bucket/key, unlike the SDK, which by default puts the
        // bucket in the host name (bucket.endpoint/key).
        return base + "/" + bucket + "/" + key;
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        final File file = new File(request.getUploadFilePath());
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(OCTET_STREAM);
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                copy(new FileInputStream(file), sink.outputStream(), request,
                        request.getProgressCallback(), file.length());
            }
        };
        Request put = signed("PUT", OCTET_STREAM, request.getBucketName(), request.getObjectKey())
                .put(body).build();
        client.newCall(put).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(request, new ClientException(e), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (response.isSuccessful()) {
                    callback.onSuccess(request, new PutObjectResult());
                } else {
                    callback.onFailure(request, null, new ServiceException(response.code() + " " + response.message()));
                }
            }
        });
    }

    @Override
    public void asyncGetObject(final GetObjectRequest request,
                               final OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        Request get = signed("GET", "", request.getBucketName(), request.getObjectKey()).get().build();
        client.newCall(get).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(request, new ClientException(e), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        callback.onFailure(request, null, new ServiceException(response.code() + " " + response.message()));
                        return;
                    }
                    // Buffers the whole object in memory before onSuccess, unlike the SDK, whose
                    // getObjectContent reads from the still-open response.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    copy(response.body().byteStream(), bytes, request, request.getProgressListener(),
                            response.body().contentLength());
                    callback.onSuccess(request,
                            new GetObjectResult(new ByteArrayInputStream(bytes.toByteArray())));
                } catch (IOException e) {
                    callback.onFailure(request, new ClientException(e), null);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * OSS's header signature: the signer signs "VERB\n\nContent-Type\nDate\n/bucket/key".
     */
    private Request.Builder signed(String method, String contentType, String bucket, String key) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String authorization = signer.signContent(method + "\n\n" + contentType + "\n" + date + "\n/" + bucket + "/" + key);
        return new Request.Builder().url(presignPublicObjectURL(bucket, key))
                .header("Date", date)
                .header("Authorization", authorization);
    }

    private static <Req> void copy(InputStream in, OutputStream out, Req request, OSSProgressCallback<Req> progress,
                                   long total) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // A request with no progress callback set throws NullPointerException here,
                // whereas the SDK lets progress reporting be left unset.
                progress.onProgress(request, done, total);
            }
        } finally {
            in.close();
        }
    }
}
