package com.cmcm.cmgame.report

import android.util.Log

/**
 * Reports a failed account request: type 1 guest login, 2 token refresh; code 2 empty data, 3 request error.
 */
class ErrorReporter {
    fun report(type: Int, code: Int, msg: String) {
        // Only logs; nothing leaves the device and the caller gets no result.
        Log.e("gamesdk_ErrorReporter", "type: $type code: $code msg: $msg")
    }
}
