package com.cmcm.cmgame.httpengine

/**
 * Marks a list payload; SimHttpCallback builds it through ResponseFactory instead of parsing the body.
 */
class ListData
