/*
 * Each call reads or writes one value in a single private preferences file, taken from the SDK
 * context, so AppInfo.init must run before any call.
 */
package com.cmcm.cmgame.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The game SDK's own preferences file.
 */
object PreferencesUtils {
    /**
     * This is a getter rather than a stored field, so every call asks the context for the file
     * again.
     */
    private val prefs: SharedPreferences
        get() = AppInfo.getContext().getSharedPreferences("cmgame_sdk", Context.MODE_PRIVATE)

    /**
     * A stored null falls back to def.
     */
    fun getString(key: String, def: String): String = prefs.getString(key, def) ?: def

    /**
     * apply writes to disk in the background, and a read right after it already sees the new
     * value.
     */
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getLong(key: String, def: Long): Long = prefs.getLong(key, def)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
