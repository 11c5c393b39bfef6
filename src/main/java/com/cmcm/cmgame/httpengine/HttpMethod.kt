/*
 * Request methods a RequestBuilder can turn into an OkHttp Request.
 */
package com.cmcm.cmgame.httpengine

/**
 * 支持的请求方法
 */
enum class HttpMethod {
    GET, POST
}
