package com.cmcm.cmgame.httpengine.callback

/**
 * The events HttpEngine reports for one request: onBefore, then onSuccess or onError, then onFinish.
 */
interface HttpCallback {
    fun onBefore()

    /**
     * The cache lambdas are only handed over, not run; the implementation decides whether to call
     * them.
     */
    fun onSuccess(
        responseBody: String,
        isCache: Boolean,
        writeCache: () -> Unit,
        readCache: () -> String,
        cacheAvailable: Boolean
    )

    fun onError(type: Int, exception: Exception)

    fun onFinish()

    /**
     * Drops the listeners when the host goes away.
     */
    fun destroy()
}
