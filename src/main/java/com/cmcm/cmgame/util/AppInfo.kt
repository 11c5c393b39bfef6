package com.cmcm.cmgame.util

import android.content.Context
import com.cmcm.cmgame.account.AccountRequest
import java.util.UUID

/**
 * The app's settings for the game SDK, given by the SDK facade's init.
 */
object AppInfo {
    /**
     * lateinit, so getContext, and PreferencesUtils through it, throws until init has run.
     */
    private lateinit var context: Context
    private var appId = ""
    private var host = ""

    @JvmStatic
    fun init(context: Context, appId: String, host: String) {
        this.context = context
        this.appId = appId
        this.host = host
    }

    fun getContext(): Context = context

    fun getAppId(): String = appId

    fun getHost(): String = host

    /**
     * An id made once per install.
     */
    fun getClientIid(): String {
        // The id is made on the first call and stored, so later calls return the same id until the
        // app's data is cleared.
        var iid = PreferencesUtils.getString("key_client_iid", "")
        if (iid.isEmpty()) {
            iid = UUID.randomUUID().toString()
            PreferencesUtils.putString("key_client_iid", iid)
        }
        return iid
    }

    /**
     * Reads AccountRequest on every call, so it reflects the latest login.
     */
    fun getUid(): Long = AccountRequest.getUid()

    /**
     * The app registers no game ad listener (GameFragment's IGameAdCallback is never handed to the
     * SDK), so there is none.
     */
    fun getAdActionListener(): AdActionListener? = null

    interface AdActionListener {
        fun onAdAction(gameId: String, adType: Int, adAction: Int)
    }
}
