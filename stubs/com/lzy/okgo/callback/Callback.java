// Stand-in for OkGo's request callback; onSuccess and onError run on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

/**
 * OkGo's Callback also has onStart, onFinish and progress methods.
 */
public interface Callback<T> extends Converter<T> {

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
