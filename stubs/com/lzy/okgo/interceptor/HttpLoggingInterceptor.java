// Stand-in for OkGo's HttpLoggingInterceptor: once the print level is set (BODY, the one the app
// asks for), logs each request and response whole through java.util.logging under the given tag.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        BODY
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Logger logger;
    private volatile Level printLevel;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == null) {
            return chain.proceed(request);
        }
        log("--> " + request.method() + ' ' + request.url());
        if (request.headers().size() > 0) {
            log(request.headers().toString());
        }
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log(buffer.readString(UTF8));
        }

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + ms + "ms)");
        log(response.headers().toString());
        ResponseBody body = response.body();
        // Every body is logged as UTF-8 text here. OkGo's logger omits bodies whose type is not
        // plain text.
        if (body != null) {
            // The body can be read once, so it is read here and handed on as a copy.
            byte[] bytes = body.bytes();
            log(new String(bytes, UTF8));
            response = response.newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build();
        }
        return response;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }
}
