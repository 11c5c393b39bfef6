// Stand-in for OkGo 3's entry point (com.lzy.okgo.OkGo): global settings and the request
// factories. The HTTP work is handed to okhttp3.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    public static final long DEFAULT_MILLISECONDS = 60000;

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient = new OkHttpClient();
    private int retryCount;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /**
     * The application is ignored here, while OkGo keeps it as its context.
     */
    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    /** Only NO_CACHE exists here: every request goes to the network. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /** Nothing is cached (see setCacheMode), so the time has no effect. */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /** How many times a request is sent again after an IOException. */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
