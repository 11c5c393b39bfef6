package com.cmcm.cmgame.httpengine

import com.google.gson.JsonObject

/**
 * Collects request parameters into a JSON object; subclasses fill it and return its text.
 */
abstract class BaseParamBuilder {
    /**
     * Each builder owns its own object, so builders never share parameters.
     */
    protected val params = JsonObject()

    abstract fun build(): String
}
