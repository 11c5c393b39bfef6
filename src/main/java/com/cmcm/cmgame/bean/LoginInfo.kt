package com.cmcm.cmgame.bean

/**
 * The guest login answer: {"result":{...},"account":{"uid":..,"bizToken":".."}}.
 */
class LoginInfo {
    /**
     * Starts as an empty UserAccount when the answer has no account object.
     */
    private var account: UserAccount = UserAccount()

    fun getAccount(): UserAccount = account
}
