/*
 * Holds one fixed, absolute token address that is not built from the AppInfo host.
 */
package com.cmcm.cmgame.account

object TokenConstants {
    val tokenUrl: String = "https://gamepay.example/v1/thirdgame/getToken"
}
