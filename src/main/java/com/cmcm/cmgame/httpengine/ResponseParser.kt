package com.cmcm.cmgame.httpengine

/**
 * How a response body is read; SimHttpCallback reads every body as JSON with Gson.
 */
sealed class ResponseParser {
    /**
     * The only subclass, so a when over ResponseParser needs one branch.
     */
    class Json : ResponseParser()
}
