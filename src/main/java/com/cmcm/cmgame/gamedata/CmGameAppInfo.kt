package com.cmcm.cmgame.gamedata

/**
 * The game SDK's app settings. The SDK facade's gamedata.a_2 is this class under its obfuscated
 * name and holds the settings the app makes.
 */
open class CmGameAppInfo {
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
}
