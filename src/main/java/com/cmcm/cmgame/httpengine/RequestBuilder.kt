/*
 * Collects an HTTP method, a URL and a common parameter string, then on execute turns them into an
 * OkHttp Request and hands it to HttpEngine.execute. A GET carries query parameters from an
 * insertion-ordered map. A POST carries the common parameter wrapped in JSON, plus two headers.
 * setRequestUrl must be called before execute, because reading the lateinit URL otherwise throws.
 */
package com.cmcm.cmgame.httpengine

import android.net.Uri
import android.text.TextUtils
import com.cmcm.cmgame.httpengine.callback.HttpCallback
import com.cmcm.cmgame.util.AppInfo
import com.gm.commonlib.gpvm
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import java.util.LinkedHashMap

/**
 * Builder to generate a request
 *
 */
class RequestBuilder(private val method: HttpMethod) {
    private lateinit var requestUrl: String

    private var commonParam: String = ""
    private val paramsForGet: MutableMap<String, String>

    fun setRequestUrl(requestUrl: String): RequestBuilder {
        this.requestUrl = requestUrl
        return this
    }

    fun setCommonParam(commonParam: String): RequestBuilder {
        this.commonParam = commonParam
        return this
    }

    /**
     * 执行请求
     */
    fun execute(callback: HttpCallback?) {
        HttpEngine.execute(generateReq(), callback)
    }

    /**
     * Generate a request.
     */
    private fun generateReq(): Request {
        return when (method) {
            HttpMethod.GET -> generateGetReq()
            HttpMethod.POST -> generatePostReq()
        }
    }

    /**
     * Generate a GET request.
     */
    private fun generateGetReq(): Request {
        val requestBuilder = Request.Builder()
        val uriBuilder = Uri.parse(requestUrl).buildUpon()
        for ((key, value) in paramsForGet) {
            uriBuilder.appendQueryParameter(key, value)
        }
        val finalUri = uriBuilder.build()
        return requestBuilder.url(finalUri.toString())
            .get()
            .build()
    }

    /**
     * Generate a POST request.
     */
    private fun generatePostReq(): Request {
        var commonParam = commonParam
        // For example, a common param of {"a":1} becomes {"common":{"a":1}}.
        commonParam = "{\"common\":$commonParam}"
        val requestBuilder = Request.Builder()
        if (!TextUtils.isEmpty(commonParam)) {
            // The value that gpvm.stringFromJNI returns for the wrapped JSON and its length is
            // sent as the X-Md5-Secret header.
            val nativeMd5 = gpvm.stringFromJNI(commonParam, commonParam.length)
            var accessKey = AppInfo.getAppId()
            // The access key is the app id followed by a colon and NAMESPACE_VERSION, so an app id
            // of 1234 gives 1234: followed by that constant.
            accessKey += "$NAMESPACE$NAMESPACE_VERSION"
            requestBuilder.post(
                RequestBody.create(
                    MediaType.parse("application/octet-stream"),
                    commonParam
                )
            ).addHeader("X-Md5-Secret", nativeMd5).addHeader("X-Access-Key", accessKey)
        }
        // Request.Builder.url throws IllegalArgumentException when the URL cannot be parsed as
        // HTTP or HTTPS.
        return requestBuilder.url(requestUrl).build()
    }

    companion object {
        private const val NAMESPACE_VERSION = "YOUR_ACCESS_KEY"
        private const val NAMESPACE = ":"

        init {
            // The native library is loaded when the companion is first used; where it is absent
            // (a JVM, or a build without it) gpvm.stringFromJNI needs none.
            try { System.loadLibrary("native-gamesdk") } catch (e: UnsatisfiedLinkError) { }
        }
    }

    init {
        paramsForGet = LinkedHashMap()
    }
}
