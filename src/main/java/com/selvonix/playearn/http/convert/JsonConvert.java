/*
 * OkGo converter that turns an OkHttp response into T. It resolves the target type once: an
 * explicit Type wins, then an explicit Class, then the type argument of the subclass's generic
 * superclass. It then dispatches on what kind of type that is. PNormalResponse envelopes get
 * special handling: a Void argument is read as SimpleResponse and converted, and any other
 * argument must carry code 0 or the call throws. The Gson parsing branches close the response
 * after reading.
 */
package com.selvonix.playearn.http.convert;

import com.google.gson.stream.JsonReader;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.common.SimpleResponse;
import com.lzy.okgo.convert.Converter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws JSONException, IOException {
        // The resolved type is stored in the field, so reflection runs only on the first call for
        // this converter instance.
        if (type == null) {
            if (clazz == null) {
                // 如果没有通过构造函数传进来，就自动的解析父类的泛型
                Type genType = getClass().getGenericSuperclass();
                // This needs an anonymous or named subclass with a concrete argument, such as new
                // JsonConvert<Foo>(){}. A plain JsonConvert has Object as its superclass, which is
                // not a ParameterizedType, so the cast throws ClassCastException.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                // A Class given to the constructor skips the type dispatch below and is never
                // cached into type.
                return parseClass(response, clazz);
            }
        }

        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    /**
     * 解析类属性
     */
    private T parseClass(Response response, Class<?> rawType) throws JSONException, IOException {
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // String, JSONObject and JSONArray read the whole body as text. Every other class streams
        // through Gson via the reader.
        if (rawType == String.class) {
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            return (T) new JSONArray(body.string());
        } else {
            T t = Convert.fromJson(jsonReader, rawType);
            // Closing releases the body and its connection once Gson has consumed the stream.
            response.close();
            return t;
        }
    }

    /**
     * 解析基本类型属性
     */
    private T parseType(Response response, Type type) {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        T t = Convert.fromJson(jsonReader, type);
        response.close();
        return t;
    }

    /**
     * 解析泛型参数
     */
    private T parseParameterizedType(Response response, ParameterizedType type) {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());

        Type rawType = type.getRawType();                     // 泛型的原始类型
        Type typeArgument = type.getActualTypeArguments()[0]; // 泛型的参数

        // Any generic type other than the PNormalResponse envelope, for example List<Foo>, is
        // parsed directly with its full type.
        if (rawType != PNormalResponse.class) {
            T t = Convert.fromJson(jsonReader, type);
            response.close();
            return t;
        } else {
            //无数据类型,表示没有data数据
            if (typeArgument == Void.class) {
                SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                return (T) simpleResponse.toPNormalResponse();
            } else {
                PNormalResponse pNormalResponse = Convert.fromJson(jsonReader, type);
                response.close();
                int code = pNormalResponse.getCode();
                // Only code 0 counts as success. For example, code 1001 with msg "fail" throws
                // IllegalStateException("fail 错误码:1001.").
                if (code != 0) {
                    throw new IllegalStateException(pNormalResponse.getMsg() + " 错误码:" + code + ".");
                }
                return (T) pNormalResponse;
            }
        }
    }

}
