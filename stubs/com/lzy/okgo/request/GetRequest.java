// Stand-in for OkGo's GetRequest: the params go into the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.net.URLEncoder;
import java.util.Map;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            char last = sb.charAt(sb.length() - 1);
            if (last != '?' && last != '&') {
                sb.append(sb.indexOf("?") < 0 ? '?' : '&');
            }
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return new okhttp3.Request.Builder().url(sb.toString()).get().build();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
