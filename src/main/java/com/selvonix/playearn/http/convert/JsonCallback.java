package com.selvonix.playearn.http.convert;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.selvonix.playearn.http.PHttpUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * OkGo callback of every request: the body is read by JsonConvert into the type argument of the
 * anonymous subclass, and a failure (network, bad JSON or a code other than 0) is toasted.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // This reads the type argument of the concrete subclass. Each callback must therefore
        // subclass this with a concrete T, and a raw subclass fails this cast.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new JsonConvert<T>(type).convertResponse(response);
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        ToastUtils.showShort(PHttpUtils.getResponseErrorMsg(response));
    }
}
