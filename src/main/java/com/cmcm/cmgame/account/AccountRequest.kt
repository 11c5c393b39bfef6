/*
 * Keeps the guest account used for signed-in requests. The account lives in memory behind one lock
 * and is backed by preference keys for the business token and the user id. guestLogin posts to the
 * tourist login endpoint only when no token is known. A successful reply then goes through
 * updateLoginInfo into memory, into preferences and on to LoginInfoManager. performRefreshToken
 * runs at most once a day after login and writes the new token to the cached account and to
 * preferences. While no account is cached, the getters fall back to preferences, so values from
 * setAccountInfo or an earlier session still count.
 */
package com.cmcm.cmgame.account

import android.text.TextUtils
import android.util.Log
import com.cmcm.cmgame.bean.LoginInfo
import com.cmcm.cmgame.bean.RefreshTokenBean
import com.cmcm.cmgame.bean.UserAccount
import com.cmcm.cmgame.report.ErrorReporter
import com.cmcm.cmgame.util.InteractionAdController
import com.cmcm.cmgame.util.PreferencesUtils
import com.cmcm.cmgame.gamedata.CmGameAppInfo
import com.cmcm.cmgame.httpengine.HttpEngine
import com.cmcm.cmgame.httpengine.ResponseParser
import com.cmcm.cmgame.httpengine.callback.SimHttpCallback

/**
 * 请求游客登录以及刷新接口
 */
object AccountRequest {
    /**
     * Single monitor for reading and writing cachedAccount; updateLoginInfo holds it across its
     * whole update and calls setAccount inside, which works because JVM monitors are reentrant.
     */
    private val lock = Any()

    /**
     * Stays null until a guest login succeeds in this process; until then callers read the
     * persisted values instead.
     */
    private var cachedAccount: UserAccount? = null

    fun getAccount(): UserAccount? {
        synchronized(lock) {
            return cachedAccount
        }
    }

    private fun setAccount(account: UserAccount?) {
        synchronized(lock) {
            cachedAccount = account
        }
    }

    fun getBizToken(): String {
        val account = getAccount()
        if (account != null) {
            return account.bizToken
        }
        // With no cached account the token comes from preferences, and the empty default means not
        // logged in.
        return PreferencesUtils.getString("key_biz_token_cache", "")
    }

    fun getUid(): Long {
        val account = getAccount()
        if (account != null) {
            return account.uid
        }
        return PreferencesUtils.getLong("key_user_id_cache", 0L)
    }

    /**
     * True when the cached account or preferences hold a non-empty token; the uid is not checked.
     */
    fun isLogin(): Boolean {
        return getBizToken().isNotEmpty()
    }

    /**
     * Writes each non-null field to preferences only and leaves cachedAccount as it is, so while
     * an account is cached its token and uid still win over these values.
     */
    fun setAccountInfo(accountInfo: CmGameAppInfo.AccountInfo) {
        if (accountInfo.getUid() != null) {
            PreferencesUtils.putLong("key_user_id_cache", accountInfo.getUid()!!)
        }
        if (accountInfo.getBizToken() != null) {
            PreferencesUtils.putString(
                "key_biz_token_cache",
                accountInfo.getBizToken()!!
            )
        }
        if (accountInfo.getCmcp() != null) {
            PreferencesUtils.putString("cmcp", accountInfo.getCmcp()!!)
        }
    }

    fun guestLogin() {
        if (!isLogin()) {
            performGuestLogin(guestLoginCallback)
        }
    }

    /**
     * 游客登录
     */
    private fun performGuestLogin(callback: SimHttpCallback<LoginInfo>) {
        Log.d("gamesdk_Request", "get tourist account")
        HttpEngine.newPost()
            .setRequestUrl(AccountUrls.touristLoginUrl)
            .execute(callback)
    }

    /**
     * Declared as a getter, so each access builds a new callback object.
     */
    private val guestLoginCallback: SimHttpCallback<LoginInfo>
        get() = SimHttpCallback<LoginInfo>(LoginInfo::class.java, ResponseParser.Json()).onSuccess { bean, code ->
            updateLoginInfo(bean)
        }.onError { type, t ->
            Log.e("gamesdk_Request", "游客登录失败", t)
            ErrorReporter().report(1, 3, "请求异常")
        }

    /**
     * 更新登录信息
     */
    private fun updateLoginInfo(loginInfo: LoginInfo) {
        synchronized(lock) {
            // An empty token counts as a failed login: nothing is cached or stored, and an error
            // is reported instead.
            if (loginInfo.getAccount().bizToken.isNotEmpty()) {
                setAccount(loginInfo.getAccount())
                PreferencesUtils.putString(
                    "key_biz_token_cache",
                    loginInfo.getAccount().bizToken
                )
                PreferencesUtils.putLong(
                    "key_user_id_cache",
                    loginInfo.getAccount().uid
                )
                PreferencesUtils.putBoolean("key_account_is_login", true)
                LoginInfoManager.onLoginUpdated()
            } else {
                Log.e("gamesdk_Request", "更新用户数据，token为空")
                ErrorReporter().report(1, 2, "请求到的数据为空")
            }
        }
    }

    /**
     * 清除登录信息
     */
    fun cleanLoginInfo() {
        LoginInfoManager.clear()
    }

    fun performRefreshToken() {
        if (!isLogin()) {
            Log.i("gamesdk_Request", "未登录，不需要刷新token")
            return
        }
        val lastRefresh =
            PreferencesUtils.getLong("key_last_refresh_token", 0L)
        // A lastRefresh of 0 means the token was never refreshed, so the request goes ahead; a
        // stored timestamp from today skips it.
        if (lastRefresh > 0 && InteractionAdController.isToday(lastRefresh)) {
            Log.i("gamesdk_Request", "今天刷新token已完成")
            return
        }
        Log.i("gamesdk_Request", "开始刷新token")
        // requestRefreshToken has already sent the request, and the success and error handlers are
        // attached to the callback it returns.
        requestRefreshToken()
            .onSuccess { bean, code ->
                val token: String? = bean.getToken();
                if (!TextUtils.isEmpty(token)) {
                    saveBizToken(token!!)
                    // The timestamp is saved only when a non-empty token arrives, so a failed or
                    // empty reply lets a later call try again the same day.
                    PreferencesUtils.putLong(
                        "key_last_refresh_token",
                        System.currentTimeMillis()
                    )
                } else {
                    ErrorReporter().report(2, 2, "请求到的数据为空")
                }
            }
            .onError { code, t ->
                Log.e("gamesdk_Request", "请求刷新token接口异常了 type:$code", t)
                ErrorReporter().report(2, 3, "请求异常")
            }
    }

    private fun requestRefreshToken(): SimHttpCallback<RefreshTokenBean> {
        val callback = SimHttpCallback(RefreshTokenBean::class.java, ResponseParser.Json())
        HttpEngine.newPost()
            .setRequestUrl(AccountUrls.refreshTokenUrl)
            .execute(callback)
        return callback
    }

    private fun saveBizToken(token: String) {
        // Updates the cached account in place if there is one; preferences are written either way,
        // so the new token survives a restart.
        getAccount()?.bizToken = token
        PreferencesUtils.putString("key_biz_token_cache", token)
    }
}
