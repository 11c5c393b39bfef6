/*
 * Gson fills these private fields from the ad config JSON, so a rule is reached through three
 * nested map keys, and its four counts are read only through the getters.
 */
package com.cmcm.cmgame.gamedata

import com.google.gson.annotations.SerializedName

/**
 * Interstitial ad rules: app id or "common" -> "interactionADConfig" -> game id or "default" -> rule.
 */
class CmGameAdConfig {
    /**
     * This stays null until Gson has read a config, and any key may be missing, so callers must
     * check each map level.
     */
    private var adConfigMap: Map<String, Map<String, Map<String, AdRule>>>? = null

    fun getAdConfigMap(): Map<String, Map<String, Map<String, AdRule>>>? = adConfigMap

    class AdRule {
        /**
         * Each SerializedName ties a field to its JSON key, so renaming a field keeps the key; a
         * key absent from the JSON leaves its field at 0.
         */
        @SerializedName("interaction_ad_probability")
        private var interactionAdProbability = 0
        @SerializedName("firstinteractiondelay")
        private var firstInteractionDelay = 0
        @SerializedName("dailydelay")
        private var dailyDelay = 0
        @SerializedName("loading_ad_countdown_time")
        private var loadingAdCountdownTime = 0

        fun getInteractionAdProbability(): Int = interactionAdProbability

        fun getFirstInteractionDelay(): Int = firstInteractionDelay

        fun getDailyDelay(): Int = dailyDelay

        fun getLoadingAdCountdownTime(): Int = loadingAdCountdownTime
    }
}
