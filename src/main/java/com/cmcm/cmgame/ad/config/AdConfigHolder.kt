package com.cmcm.cmgame.ad.config

import com.cmcm.cmgame.gamedata.CmGameAdConfig

/**
 * Keeps the loaded ad config in memory.
 */
object AdConfigHolder {
    /**
     * Null until setConfig runs, so callers must handle a missing config.
     */
    private var config: CmGameAdConfig? = null

    fun getConfig(): CmGameAdConfig? = config

    fun setConfig(config: CmGameAdConfig?) {
        this.config = config
    }
}
