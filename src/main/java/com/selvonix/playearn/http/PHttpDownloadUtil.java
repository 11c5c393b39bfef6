/*
 * Downloads a URL to a local file asynchronously with OkHttp and reports the result through a
 * listener. One shared instance holds one client. Each download enqueues a call whose callback
 * checks the response and replaces any file at the target path. It then streams the body into that
 * file in chunks, reporting percentage progress and then success or failure. The public filePath
 * field is rewritten on every handled response, so all downloads share it.
 */
package com.selvonix.playearn.http;

import android.os.Environment;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PHttpDownloadUtil {
    private final OkHttpClient okHttpClient;
    private static PHttpDownloadUtil instance;
    /**
     * Set before the body is written, so a reader may see the path of a download that is still
     * running or that later failed.
     */
    public String filePath;

    /**
     * 单例
     */
    public static PHttpDownloadUtil getInstance() {
        // Created on first use; later calls return the same object, so every download goes through
        // one OkHttpClient.
        if (instance == null) {
            synchronized (PHttpDownloadUtil.class) {
                instance = new PHttpDownloadUtil();
            }
        }
        return instance;
    }

    private PHttpDownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * 开启下载
     *
     * @param fileNamePath 文件路径
     */
    public void download(final String url, final String fileNamePath, final POnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; the Callback methods run later on an OkHttp background thread,
        // so listener methods are not called on the Android main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // isSuccessful is false for any status outside 200–299, so such a body is never
                // written to disk.
                if (response == null || response.body() == null || !response.isSuccessful()) {
                    if (listener != null) listener.onDownloadFailed();
                    return;
                }

                long bodyLength = response.body().contentLength();
                int len;
                // The buffer is the body size capped at 3072 bytes, or 3072 when the size is
                // unknown: a 1000-byte body gets a 1000-byte buffer, a 10000-byte body a 3072-byte
                // one.
                if (bodyLength <= 0 || bodyLength > 3072) {
                    len = 3072;
                } else {
                    len = (int) bodyLength;
                }
                byte[] buffer = new byte[len];
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = response.body().byteStream();

                    // OkHttp reports -1 here when the server sent no length.
                    long contentLength = response.body().contentLength();
                    File file = new File(fileNamePath);
                    filePath = file.getPath();

                    // 如果文件已存在，先删除
                    if (file.exists()) {
                        file.delete();
                    }
                    // Opening the stream creates the file anew after any old one was removed.
                    fileOutputStream = new FileOutputStream(file);
                    int length = -1;
                    long total = 0;
                    while ((length = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, length);

                        total = total + length;
                        // Cumulative bytes over the total: with 1536 of 3072 bytes read, porcent
                        // is 0.5 and progress is 50.
                        float porcent = total * 1f / contentLength;
                        int progress = (int) (porcent * 100);
                        // An unknown length (-1) gives no percentage.
                        if (listener != null && contentLength > 0) listener.onDownloading(progress);
                    }
                    fileOutputStream.flush();
                    // 下载成功回调
                    if (listener != null) listener.onDownloadSuccess();

                } catch (Exception e) {
                    // 失败回调
                    if (listener != null) listener.onDownloadFailed();
                } finally {
                    // Each stream is closed in its own try, so a failing close cannot skip the
                    // other; close errors are dropped and do not change the callback already made.
                    try {
                        if (inputStream != null) inputStream.close();
                    } catch (Throwable throwable) {
                    }
                    try {
                        if (fileOutputStream != null) fileOutputStream.close();
                    } catch (Throwable throwable) {
                    }
                }
            }
        });
    }

    private String isExistDir(String fileName) throws IOException {
        // 下载位置
        File downloadFile = new File(Environment.getExternalStorageDirectory(), fileName);
        // mkdirs returns false when the path already exists or cannot be made, and createNewFile
        // is then tried, which itself returns false if anything is already there.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    /**
     * @return 从下载连接中解析出文件名
     */
    @NonNull
    private String getNameFromUrl(String url) {
        // Returns the text after the last slash, so "a/b.apk" gives "b.apk"; with no slash,
        // lastIndexOf is -1 and the whole string comes back.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * A download ends with onDownloadSuccess or onDownloadFailed, with any onDownloading calls
     * coming before that; a callback that fails on an enqueued call is reported only through
     * onDownloadFailed.
     */
    public interface POnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress - 下载进度
         * @功能描述 :下载中
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
