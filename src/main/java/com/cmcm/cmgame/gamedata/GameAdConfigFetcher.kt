package com.cmcm.cmgame.gamedata

import com.cmcm.cmgame.util.AppInfo
import com.cmcm.cmgame.util.FileUtils
import com.google.gson.Gson
import java.io.File

object GameAdConfigFetcher {
    private const val FILE_NAME = "cmgame_ad_config.json"

    /**
     * Reads the ad config saved in the data storage folder; null when none is saved.
     */
    fun load(): CmGameAdConfig? {
        val dir = FileUtils.getDataStoragePath(AppInfo.getContext())
        val text = FileUtils.readFromSdcard(File(dir, FILE_NAME).path)
        // A missing or empty file means no config; malformed JSON makes Gson throw rather than
        // return null.
        return if (text.isNullOrEmpty()) null else Gson().fromJson(text, CmGameAdConfig::class.java)
    }
}
