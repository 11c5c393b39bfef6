/*
 * Keeps one shared Gson instance behind static helpers that turn JSON text or readers into objects
 * and objects back into JSON. The Gson lives in a nested holder class, so it is built on first use
 * and then reused by every call. The two formatJson helpers parse JSON into a tree and re-render
 * it through Chuck's JsonConvertor. On failure they fall back to the input or to the error
 * message.
 */
package com.selvonix.playearn.http.convert;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.readystatesoftware.chuck.internal.support.JsonConvertor;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {


    private static Gson create() {
        return GsonHolder.gson;
    }


    /**
     * The JVM initialises this class only when gson is first read, which gives lazy, one-time
     * creation without explicit locking.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return create().fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return create().fromJson(json, type);
    }

    public static <T> T fromJson(JsonReader reader, Type type) {
        return create().fromJson(reader, type);
    }

    public static <T> T fromJson(Reader reader, Class<T> type) {
        return create().fromJson(reader, type);
    }

    public static <T> T fromJson(Reader reader, Type type) {
        return create().fromJson(reader, type);
    }


    public static String toJson(Object object) {
        return create().toJson(object);
    }

    public static String toJson(Object object, Type type) {
        return create().toJson(object, type);
    }

    /**
     * 格式化json
     */
    public static String formatJson(String json) {
        try {
            return JsonConvertor.getInstance().toJson(new JsonParser().parse(json));
        } catch (Exception e) {
            // Text that does not parse is returned unchanged, so callers always get a printable
            // string.
            return json;
        }

    }

    /**
     * 格式化json
     * json应该为Bean,如果不是Bean,应该用上面的来进行格式化
     */
    public static String formatJson(Object src) {
        try {
            return JsonConvertor.getInstance().toJson(new JsonParser().parse(toJson(src)));
        } catch (Exception e) {
            // Unlike the String overload, a failure here returns the exception message in place of
            // JSON.
            return e.getMessage();
        }

    }
}
