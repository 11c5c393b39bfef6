/*
 * Receives the result of an OSS object download; both methods are marked as running on a worker
 * thread, not the main thread.
 */
package com.selvonix.playearn.utils.aLiYunOss;

import android.support.annotation.WorkerThread;

import java.io.InputStream;

public interface DownloadCallback {
    /**
     * 异步线程里执行
     * @param inputStream
     */
    @WorkerThread
    void onSuccess(InputStream inputStream);

    /**
     * 异步线程里执行
     */
    @WorkerThread
    void onFailure();
}
