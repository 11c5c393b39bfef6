// Stand-in for OkGo's request base: collects the params and runs the call on okhttp3's threads,
// retrying after an IOException as often as OkGo.setRetryCount says, converting the body there
// and delivering the result to the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    /** Null keys and values are left out. */
    public R params(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params(entry.getKey(), entry.getValue());
        }
        return (R) this;
    }

    /** A null key or value is left out. */
    public R params(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    public void execute(final Callback<T> callback) {
        OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(new okhttp3.Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retried < OkGo.getInstance().getRetryCount()) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                deliver(callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    deliver(callback, Response.<T>error(new IOException("HTTP " + code + " " + response.message())));
                    return;
                }
                try {
                    deliver(callback, Response.success(callback.convertResponse(response)));
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(t));
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Only onSuccess or onError is ever called here; no onStart before the call or onFinish after
     * it, unlike OkGo's own requests, which call both.
     */
    private void deliver(final Callback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
