package com.cmcm.cmgame.bean

/**
 * The guest account the game server hands out.
 */
class UserAccount {
    /**
     * These defaults stay when the answer omits uid or bizToken.
     */
    var uid: Long = 0
    var bizToken: String = ""
}
