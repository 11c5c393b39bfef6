package com.selvonix.playearn.http.common;

import java.io.Serializable;

/**
 * The envelope without data, read when the callback asks for PNormalResponse&lt;Void&gt;.
 */
public class SimpleResponse implements Serializable {
    int code;
    String msg;

    public PNormalResponse toPNormalResponse() {
        // This is a raw type, so data stays null, as a Void body expects.
        PNormalResponse response = new PNormalResponse();
        response.code = code;
        response.msg = msg;
        return response;
    }
}
