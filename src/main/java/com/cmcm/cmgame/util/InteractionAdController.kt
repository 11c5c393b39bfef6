/*
 * Decides whether an interstitial ad should show when a game is played, using play counters stored
 * through PreferencesUtils, and looks up the rule values that drive that decision.
 * getInteractionAdConfig reads the ad config through getGameAdConfigData, which caches it in
 * AdConfigHolder, and returns a per-game or default value for one of the four key constants.
 * isNeedShowInteractionAd applies a per-game new-user delay first and then a daily delay counted
 * across all games. Each call to isNeedShowInteractionAd writes preferences, so calling it twice
 * for one play changes the counts.
 */
package com.cmcm.cmgame.util

import com.cmcm.cmgame.ad.config.AdConfigHolder
import com.cmcm.cmgame.gamedata.CmGameAdConfig
import com.cmcm.cmgame.gamedata.GameAdConfigFetcher
import java.util.Calendar
import java.util.Date

object InteractionAdController {
    /**
     * These are the keys getInteractionAdConfig understands; any other key makes it return its
     * default value.
     */
    const val INTERACTIONAD_PROBABILITY = "interaction_ad_probability"
    const val FIRSTINTERACTIONDELAY = "firstinteractiondelay"
    const val DAILYDELAY = "dailydelay"
    const val LOADING_AD_COUNTDOWN_TIME = "loading_ad_countdown_time"

    private val firstPlayNumPrefix = "key_first_play_num_"
    private val firstPlayFirstPrefix = "key_first_play_first_"
    /**
     * These two prefixes are used as whole keys with no game id appended, so the last-play time
     * and the daily count are shared by every game, unlike the two prefixes above.
     */
    private val lastPlayGamePrefix = "key_last_play_game_"
    private val todayPlayGameNumPrefix = "key_today_play_game_num_"

    @JvmStatic
    fun isNeedShowInteractionAd(
            gameId: String, firstInteractionDelay: Int, dailyDelay: Int
    ): Boolean {
        // New-user phase: with a delay of 2, the first two calls store 1 and 2 and return false,
        // and the third call goes on to the next check.
        if (getNewUserPlayNum(gameId) < firstInteractionDelay) {
            PreferencesUtils.putInt(firstPlayNumPrefix + gameId, getNewUserPlayNum(gameId) + 1)
            return false
        }

        // The first call after the new-user phase always shows an ad, once per game, recorded by
        // this flag.
        if (!PreferencesUtils.getBoolean(firstPlayFirstPrefix + gameId, false)) {
            PreferencesUtils.putBoolean(firstPlayFirstPrefix + gameId, true)
            return true
        }

        // Reading isLastPlayGameToday also stores the current time, so the next call compares
        // against this one.
        return if (isLastPlayGameToday) {
            // With dailyDelay 2 and plays on the same day, the count goes from 0 to 1 and from 1
            // to 2, returning false each time. At 2 it resets to 0 and returns true, so an ad
            // shows on every third play.
            return if (todayPlayGameNum < dailyDelay) {
                PreferencesUtils.putInt(
                        todayPlayGameNumPrefix, todayPlayGameNum + 1
                )
                false
            } else {
                PreferencesUtils.putInt(todayPlayGameNumPrefix, 0)
                true
            }
        } else {
            // The first play on a new day, or the first play ever recorded, restarts the daily
            // count and shows no ad.
            PreferencesUtils.putInt(todayPlayGameNumPrefix, 0)
            false
        }
    }

    private val todayPlayGameNum: Int
        get() = PreferencesUtils.getInt(todayPlayGameNumPrefix, 0)

    // 读取上次游戏时间并记录本次时间，判断上次游戏是否在今天
    private val isLastPlayGameToday: Boolean
        get() {
            val lastPlayTime = PreferencesUtils.getLong(lastPlayGamePrefix, 0L)
            PreferencesUtils.putLong(lastPlayGamePrefix, System.currentTimeMillis())

            // Zero means no earlier time was stored, which counts as not today.
            return if (lastPlayTime == 0L) {
                false
            } else isToday(lastPlayTime)
        }

    /**
     * Compares year, month and day of month in the default time zone, so two times on the same
     * calendar day match whatever their hours.
     */
    fun isToday(lastTime: Long): Boolean {
        val date = Date(lastTime)
        val nowCalendar = Calendar.getInstance()
        nowCalendar.time = Date()
        val dateCalendar = Calendar.getInstance()
        dateCalendar.time = date
        return nowCalendar[Calendar.YEAR] == dateCalendar[Calendar
            .YEAR] && nowCalendar[Calendar.MONTH] == dateCalendar[Calendar
            .MONTH] && nowCalendar[Calendar.DAY_OF_MONTH] == dateCalendar[Calendar
            .DAY_OF_MONTH]
    }

    private fun getNewUserPlayNum(gameId: String): Int {
        return PreferencesUtils.getInt(firstPlayNumPrefix + gameId, 0)
    }

    /**
     * 将广告行为转发给广告行为监听器。
     */
    @JvmStatic
    fun onAdAction(gameId: String?, adType: Int, adAction: Int) {
        // A null game id is passed on as an empty string; nothing is sent when no listener is set.
        if (gameId == null) {
            AppInfo.getAdActionListener()
                    ?.onAdAction("", adType, adAction)
        } else {
            AppInfo.getAdActionListener()
                    ?.onAdAction(gameId, adType, adAction)
        }

    }

    /**
     * 获取广告配置数据
     *
     * @return 广告配置数据
     */
    @JvmStatic
    fun getGameAdConfigData(): CmGameAdConfig? {
        var gameAdConfig = AdConfigHolder.getConfig()
        if (gameAdConfig != null) {
            return gameAdConfig
        }

        gameAdConfig = GameAdConfigFetcher.load()
        AdConfigHolder.setConfig(gameAdConfig)
        // The method returns what the holder keeps after the store, not the loaded value directly.
        return AdConfigHolder.getConfig()
    }

    /**
     * 获取游戏插屏广告配置项
     *
     * @return 配置值，未配置时返回默认值
     */
    @JvmStatic
    fun getInteractionAdConfig(gameId: String?, key: String, defaultValue: Int): Int {
        // Search order: the current app id's section, then the "common" section. Within each
        // section it checks the entry for gameId, then the "default" entry. The first entry that
        // matches the key wins; otherwise defaultValue is returned.
        val gameAdConfigData = getGameAdConfigData()
        if (gameAdConfigData?.getAdConfigMap() != null
        ) {
            var map =
                gameAdConfigData.getAdConfigMap()!![AppInfo.getAppId()]?.get("interactionADConfig")
            if (map != null) {
                // If an entry is found but the key is not one of the four constants, nothing is
                // returned here and the search falls through to the next entry.
                if (map[gameId] != null) {
                    val adRuleConfig = map[gameId]
                    if (INTERACTIONAD_PROBABILITY == key) {
                        return adRuleConfig!!.getInteractionAdProbability()
                    } else if (FIRSTINTERACTIONDELAY == key) {
                        return adRuleConfig!!.getFirstInteractionDelay()
                    } else if (DAILYDELAY == key) {
                        return adRuleConfig!!.getDailyDelay()
                    } else if (LOADING_AD_COUNTDOWN_TIME == key) {
                        return adRuleConfig!!.getLoadingAdCountdownTime()
                    }
                }
                if (map["default"] != null) {
                    val adRuleConfig = map["default"]
                    if (INTERACTIONAD_PROBABILITY == key) {
                        return adRuleConfig!!.getInteractionAdProbability()
                    } else if (FIRSTINTERACTIONDELAY == key) {
                        return adRuleConfig!!.getFirstInteractionDelay()
                    } else if (DAILYDELAY == key) {
                        return adRuleConfig!!.getDailyDelay()
                    } else if (LOADING_AD_COUNTDOWN_TIME == key) {
                        return adRuleConfig!!.getLoadingAdCountdownTime()
                    }
                }
            }

            map = gameAdConfigData.getAdConfigMap()!!["common"]?.get(
                "interactionADConfig"
            )
            if (map != null) {
                if (map[gameId] != null) {
                    val adRuleConfig = map[gameId]
                    if (INTERACTIONAD_PROBABILITY == key) {
                        return adRuleConfig!!.getInteractionAdProbability()
                    } else if (FIRSTINTERACTIONDELAY == key) {
                        return adRuleConfig!!.getFirstInteractionDelay()
                    } else if (DAILYDELAY == key) {
                        return adRuleConfig!!.getDailyDelay()
                    } else if (LOADING_AD_COUNTDOWN_TIME == key) {
                        return adRuleConfig!!.getLoadingAdCountdownTime()
                    }
                }
                if (map["default"] != null) {
                    val adRuleConfig = map["default"]
                    if (INTERACTIONAD_PROBABILITY == key) {
                        return adRuleConfig!!.getInteractionAdProbability()
                    } else if (FIRSTINTERACTIONDELAY == key) {
                        return adRuleConfig!!.getFirstInteractionDelay()
                    } else if (DAILYDELAY == key) {
                        return adRuleConfig!!.getDailyDelay()
                    } else if (LOADING_AD_COUNTDOWN_TIME == key) {
                        return adRuleConfig!!.getLoadingAdCountdownTime()
                    }
                }
            }
        }
        // Also returned when the config or its map is null.
        return defaultValue
    }
}
