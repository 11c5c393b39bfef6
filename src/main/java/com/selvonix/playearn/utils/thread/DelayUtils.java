/*
 * Sends Runnables to the main thread, either at once or after a delay, or to a shared background
 * pool. All three static entry points go through one lazily created instance, which holds a
 * Handler on the main looper and the cached pool from ThreadUtils.
 */
package com.selvonix.playearn.utils.thread;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.concurrent.ExecutorService;

/**
 * 线程切换，延迟执行
 * @see ThreadUtils
 */
public class DelayUtils {

    public static String TAG = "PThreadUtils";

    private static DelayUtils sInstance;

    private Handler mHandler;
    private ExecutorService mExecutor;

    /**
     * 延时到主线程执行
     */
    public static void runOnMainDelayed(Runnable r, long delayMillis) {
        getInstance().postToMainDelayed(r, delayMillis);
    }

    public static void runOnMain(Runnable r) {
        getInstance().postToMain(r);
    }

    public static void runOnBackground(Runnable r) {
        getInstance().executeOnPool(r);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    private static DelayUtils getInstance() {
        if (sInstance == null) {
            synchronized (DelayUtils.class) {
                if (sInstance == null) {
                    sInstance = new DelayUtils();
                }
            }
        }

        return sInstance;
    }

    private DelayUtils() {
        init();
    }

    private void init() {
        mHandler = new Handler(Looper.getMainLooper());
        mExecutor = ThreadUtils.getCachedPool();
    }

    private void postToMain(Runnable r) {
        mHandler.post(r);
    }

    private void postToMainDelayed(Runnable r, long delay) {
        // The delay is in milliseconds, counted from the moment of the post.
        mHandler.postDelayed(r, delay);
    }

    private void executeOnPool(Runnable r) {
        mExecutor.execute(r);
    }

}
