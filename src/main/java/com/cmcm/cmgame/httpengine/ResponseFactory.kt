package com.cmcm.cmgame.httpengine

object ResponseFactory {
    /**
     * Builds an empty bean of the given class.
     */
    fun create(clazz: Class<*>): Any {
        // The class needs an accessible no-argument constructor, or this throws.
        return clazz.newInstance()
    }
}
