/*
 * Sends OkHttp requests asynchronously through one shared client and reports each outcome to an
 * optional HttpCallback in a fixed order: onBefore, then either onSuccess or onError, then
 * onFinish. RequestBuilder turns its settings into a Request and passes it to execute, and newPost
 * starts such a builder. The error codes are -101 when no network is available, -100 for a
 * transport failure or a non-2xx status, and -104 for an empty body. Callbacks run on OkHttp's
 * dispatcher threads, except in the no-network case, which runs on the calling thread.
 */
package com.cmcm.cmgame.httpengine

import android.accounts.NetworkErrorException
import android.util.Log
import com.cmcm.cmgame.httpengine.callback.HttpCallback
import com.cmcm.cmgame.util.AppInfo
import com.cmcm.cmgame.util.NetworkUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * An OkHttp wrapper.
 *
 */
object HttpEngine {
    private var client: OkHttpClient
    private val retCodes = intArrayOf(5101001, 5001001, 5101005)

    fun getRetCodes(): IntArray {
        return retCodes
    }

    @JvmStatic
    private fun createClient(): OkHttpClient {
        return OkHttpClient.Builder()
                .build()
    }

    /**
     * 创建一个Post的请求
     * @param usingCommonParam 是否带入公参，默认为true
     */
    fun newPost(usingCommonParam: Boolean = true): RequestBuilder {
        // With usingCommonParam false the builder keeps an empty common param, which
        // generatePostReq still wraps into the JSON body.
        var requestBuilder: RequestBuilder =
            RequestBuilder(HttpMethod.POST)
        if (usingCommonParam) {
            requestBuilder = requestBuilder.setCommonParam(ParamBuilder().build())
        }
        return requestBuilder
    }

    /**
     * 执行Get/Post请求
     */
    fun execute(request: Request, callback: HttpCallback?) {
        callback?.onBefore()
        // With no network the request is never sent, yet the callback still gets onBefore, one
        // failure with code -101, then onFinish, the same sequence as a real call.
        if (!NetworkUtils.isNetworkAvailable(AppInfo.getContext())) {
            callback?.onError(
                -101,
                NetworkErrorException("No network.")
            )
            callback?.onFinish()
            return
        }
        // enqueue returns at once, and the anonymous Callback below runs later on an OkHttp worker
        // thread.
        client.newCall(request)
            .enqueue(object : Callback {
                override fun onResponse(call: Call?, response: Response?) {
                    // A null response or a status outside 200-299 is reported as -100, the same
                    // code as a transport IOException, so callers cannot tell the two apart by
                    // code. The unread body of a failed response is closed.
                    if (response == null || !response.isSuccessful) {
                        handleResponseFailed(callback)
                        response?.close()
                    } else {
                        handleResponseSuccess(request, response, callback, false)
                    }
                    callback?.onFinish()
                }

                override fun onFailure(call: Call?, e: IOException?) {
                    // A null exception is replaced, so onError always receives a non-null
                    // Throwable.
                    callback?.onError(
                        -100,
                        e ?: RuntimeException("Response was failure and IOException was null.")
                    )
                    callback?.onFinish()
                }
            })
    }

    private fun handleResponseSuccess(
        request: Request,
        response: Response,
        callback: HttpCallback?,
        cacheAvailable: Boolean
    ) {
        // Reading the body as a string consumes and closes it. A missing body is treated like an
        // empty one and ends in -104.
        val bodyString = response.body()?.string() ?: ""
        if (bodyString.isEmpty()) {
            callback?.onError(
                -104,
                RuntimeException("Response's body was empty.")
            )
        } else {
            // The second argument marks the text as coming from the network rather than the cache.
            // The two lambdas give the callback hooks to save and read a cache entry keyed by the
            // request URL. Saving happens only when cacheAvailable is true, and execute passes
            // false.
            callback?.onSuccess(
                bodyString,
                false,
                {
                    /*save*/
                    if (cacheAvailable) {
                        saveCache(request.url().toString(), bodyString)
                    }
                },
                { /*read*/
                    readCache(request.url().toString())
                },
                cacheAvailable
            )
        }
    }

    private fun handleResponseFailed(callback: HttpCallback?) {
        callback?.onError(
            -100,
            RuntimeException("Response was failure.")
        )
    }

    private fun saveCache(url: String, responseBody: String) {
        Log.d("gamesdk_HappyHttp", "saveCache url: $url + responseBody: $responseBody")
    }

    private fun readCache(url: String): String {
        Log.d("gamesdk_HappyHttp", "readCache url: $url")
        return ""
    }

    init {
        client = createClient()
    }
}
