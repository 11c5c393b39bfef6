package com.cmcm.cmgame.account

import com.cmcm.cmgame.IGameAccountCallback
import com.cmcm.cmgame.util.PreferencesUtils

/**
 * Hands a new guest login on to the app's game account callback, and clears the stored login.
 */
object LoginInfoManager {
    /**
     * The account callback the app registers through CmGameSdk.setGameAccountCallback.
     */
    @JvmStatic
    var accountCallback: IGameAccountCallback? = null

    /**
     * No third-party game token is fetched (TokenConstants.tokenUrl has no caller), so it is "".
     */
    fun onLoginUpdated() {
        accountCallback?.onGameAccount(AccountRequest.getUid(), AccountRequest.getBizToken(), "")
    }

    /**
     * Forgets the cached login: empty token, uid 0 and logged-in false. The registered
     * accountCallback stays set and is not told of the change.
     */
    fun clear() {
        PreferencesUtils.putString("key_biz_token_cache", "")
        PreferencesUtils.putLong("key_user_id_cache", 0L)
        PreferencesUtils.putBoolean("key_account_is_login", false)
    }
}
