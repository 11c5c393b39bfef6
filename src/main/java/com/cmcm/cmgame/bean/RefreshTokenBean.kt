package com.cmcm.cmgame.bean

/**
 * The token refresh answer: {"result":{...},"token":".."}.
 */
class RefreshTokenBean {
    /**
     * Stays null when the answer carries no token field.
     */
    private var token: String? = null

    fun getToken(): String? = token
}
