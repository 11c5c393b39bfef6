// Stand-in for the game platform SDK's app settings (CmGameAppInfo): the app id and the game host.
// The ad ids and the game page option are accepted and unused (no ads, no game page).
package com.cmcm.cmgame.gamedata

open class CmGameAppInfo {
    private var appId: String? = null
    private var appHost: String? = null

    fun setAppId(appId: String?) {
        this.appId = appId
    }

    fun setAppHost(appHost: String?) {
        this.appHost = appHost
    }

    /**
     * The game page option.
     */
    fun b(option: Boolean) {
    }

    fun setAdIdConfig(adIdConfig: AdIdConfig?) {
    }

    fun getAppId(): String? = appId

    fun getAppHost(): String? = appHost

    /**
     * An account to restore into the SDK (AccountRequest.setAccountInfo); null fields are skipped.
     */
    class AccountInfo(
        private val uid: Long?,
        private val bizToken: String?,
        private val cmcp: String?
    ) {
        fun getUid(): Long? = uid

        fun getBizToken(): String? = bizToken

        fun getCmcp(): String? = cmcp
    }

    /**
     * The ad ids, one setter for each ad slot; which slot each letter names, nothing here shows.
     */
    class AdIdConfig {
        fun a(adId: String?) {
        }

        fun e(adId: String?) {
        }

        fun g(adId: String?) {
        }

        fun h(adId: String?) {
        }

        fun i(adId: String?) {
        }
    }
}
