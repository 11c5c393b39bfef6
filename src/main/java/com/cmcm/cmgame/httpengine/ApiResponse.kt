package com.cmcm.cmgame.httpengine

/**
 * The envelope every game-server answer carries: {"result":{"code":0,"message":""}, ...}.
 */
class ApiResponse {
    var result: Result? = null

    class Result {
        /**
         * Stays 0 when the body omits code, the same as an explicit 0.
         */
        var code: Int = 0
        var message: String? = null
    }
}
