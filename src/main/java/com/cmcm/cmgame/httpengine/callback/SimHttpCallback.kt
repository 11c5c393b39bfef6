/*
 * Turns raw HTTP response text into typed beans and delivers the success, error, before and finish
 * events to listeners on the main thread. Construction registers the callback with
 * HttpCallbackManager for its host, and onFinish unregisters it after the finish listener runs.
 * onSuccess parses the body, and for listed server codes it can swap in cached text and parse
 * again. destroy drops every listener, so events posted later do nothing. The fluent onSuccess and
 * onError overloads set listeners and return this for chaining.
 */
package com.cmcm.cmgame.httpengine.callback

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import com.cmcm.cmgame.httpengine.ApiResponse
import com.cmcm.cmgame.httpengine.HttpCallbackManager
import com.cmcm.cmgame.httpengine.HttpEngine
import com.cmcm.cmgame.httpengine.ListData
import com.cmcm.cmgame.httpengine.ResponseFactory
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException

/**
 * 在主线程回调接口请求的结果，并随宿主注册和注销。
 */
class SimHttpCallback<DataBean>(
    private val clazz: Class<DataBean>,
    private val host: Any
) : HttpCallback {
    /**
     * All listener calls are posted through this handler, so they run on the main looper whichever
     * thread the engine calls from.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var successListener: ((data: DataBean, isCache: Boolean) -> Unit)? = null
    private var errorListener: ((type: Int, exception: Exception) -> Unit)? = null
    private var beforeCallback: (() -> Unit)? = null
    private var finishCallback: (() -> Unit)? = null

    init {
        when (host) {
            is Activity, is Fragment, is HttpCallbackManager.NaturalLife -> {
                HttpCallbackManager.register(host, this)
            }
            else -> {
                RuntimeException("Host just can be Activity、Fragment or NaturalLife.")
            }
        }
    }

    override fun onBefore() {
        mainHandler.post {
            try {
                beforeCallback?.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onSuccess(
        responseBody: String,
        isCache: Boolean,
        writeCache: () -> Unit,
        readCache: () -> String, cacheAvailable: Boolean
    ) {
        // hasMore drives a second pass. It is cleared at the start of each pass and set again only
        // when cached text replaces the body, so a pass ends the loop unless it reads cache.
        var hasMore = true
        var text = responseBody
        // Tracks whether the text being parsed came from cache. It is passed to the success
        // listener and keeps writeCache from storing cached text again.
        var isCurrentCache = isCache
        // 读取到缓存后，用缓存的内容再解析一次
        while (hasMore) {
            hasMore = false
            try {
                val response = Gson().fromJson(text, ApiResponse::class.java)
                val result = response.result
                if (result != null) {
                    if (result.code == 0) {
                        // For ListData the bean comes from ResponseFactory.create rather than from
                        // the text; every other type is parsed from the whole body with Gson.
                        if (clazz == ListData::class.java) {
                            @Suppress("UNCHECKED_CAST")
                            val bean: DataBean = ResponseFactory.create(clazz) as DataBean
                            mainHandler.post {
                                try {
                                    successListener?.invoke(bean, isCurrentCache)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            val data = Gson().fromJson(text, clazz)
                            mainHandler.post {
                                try {
                                    successListener?.invoke(data, isCurrentCache)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        //如果有需要保存缓存的
                        if (!isCurrentCache) {
                            writeCache()
                        }
                    } else {
                        // 当服务返回的错误码在指定的范围之内时，我们读取缓存。
                        if (cacheAvailable && HttpEngine.getRetCodes().contains(result.code)) {
                            text = readCache()
                            if (text.isNotEmpty()) {
                                isCurrentCache = true
                                hasMore = true
                            } else {
                                // 缓存为空时回调接口返回的错误码
                                onError(result.code, Exception(result.message))
                            }
                        } else {
                            // 否则直接回调接口返回的错误码
                            onError(result.code, Exception(result.message))
                        }
                    }
                }
            } catch (e: Exception) {
                // Gson parse failures report -104. Any other exception, including one thrown by
                // writeCache or readCache, reports -100, and break stops any further pass.
                when (e) {
                    is JsonParseException, is JsonIOException, is JsonSyntaxException -> {
                        onError(-104, e)
                    }
                    else -> {
                        onError(-100, e)
                    }
                }
                break
            }
        }
    }

    override fun onError(type: Int, exception: Exception) {
        mainHandler.post {
            try {
                errorListener?.invoke(type, exception)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onFinish() {
        mainHandler.post {
            try {
                finishCallback?.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs in finally so the host registration is released even when the finish
                // listener throws.
                HttpCallbackManager.unregister(host, this)
            }
        }
    }

    /**
     * Nulling the listeners means events already posted to the main handler invoke nothing.
     */
    override fun destroy() {
        errorListener = null
        successListener = null
        finishCallback = null
        beforeCallback = null
    }

    fun onSuccess(listener: (data: DataBean, isCache: Boolean) -> Unit): SimHttpCallback<DataBean> {
        successListener = listener
        return this
    }

    fun onError(listener: (type: Int, exception: Exception) -> Unit): SimHttpCallback<DataBean> {
        errorListener = listener
        return this
    }
}
