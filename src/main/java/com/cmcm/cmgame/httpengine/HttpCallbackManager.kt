/*
 * Keeps a map from each host object to the HttpCallbacks registered under it, and every change
 * happens while holding the map's lock. Callers register a callback per host and later unregister
 * it. Unregistering destroys the callback before dropping it, and removes the host once its list
 * is empty.
 */
package com.cmcm.cmgame.httpengine

import com.cmcm.cmgame.httpengine.callback.HttpCallback

/**
 * Callback registry for http calls from same host instance.
 *
 */
object HttpCallbackManager {
    /**
     * 线程安全的注册和反注册方法。
     */
    private val callbacksByHost = HashMap<Any, ArrayList<HttpCallback>>()
    fun register(host: Any, httpCallback: HttpCallback) {
        synchronized(callbacksByHost) {
            // Registering the same callback twice adds it twice, because the list keeps
            // duplicates.
            if (callbacksByHost.containsKey(host)) {
                callbacksByHost[host]?.add(httpCallback)
            } else {
                val callbacks: ArrayList<HttpCallback> = ArrayList<HttpCallback>()
                callbacks.add(httpCallback)
                callbacksByHost.put(host, callbacks)
            }
        }
    }

    fun unregister(host: Any, targetCallback: HttpCallback) {
        synchronized(callbacksByHost) {
            if (callbacksByHost.containsKey(host)) {
                if ((callbacksByHost[host]?.size ?: 0) > 0) {
                    // Only the first callback equal to the target is destroyed and removed, so a
                    // duplicate stays registered until it is unregistered again.
                    val first: HttpCallback? =
                        callbacksByHost[host]!!.firstOrNull { httpCallback -> httpCallback == targetCallback }
                    // 取消请求。
                    if (first != null) {
                        first.destroy()
                        callbacksByHost[host]?.remove(first)
                    }
                }
                if (callbacksByHost[host] != null && callbacksByHost[host]!!.size == 0) {
                    callbacksByHost.remove(host)
                }
            }
        }
    }

    class NaturalLife
}
