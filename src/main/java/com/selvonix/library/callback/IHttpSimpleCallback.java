package com.selvonix.library.callback;

/**
 * Result of a request whose data the caller does not need: exactly one of these is called.
 */
public interface IHttpSimpleCallback {

    /**
     * Neither carries data or an error reason.
     */
    void onSuccess();

    void onFailed();

}
