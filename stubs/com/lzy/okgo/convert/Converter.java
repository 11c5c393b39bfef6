// Stand-in for OkGo's converter: turns the raw okhttp3 response into the result type.
package com.lzy.okgo.convert;

public interface Converter<T> {

    /** Runs off the main thread; a throw ends the request in Callback.onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
