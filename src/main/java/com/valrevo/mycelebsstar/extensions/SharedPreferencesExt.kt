/*
 * Wraps SharedPreferences reads with default values and single-key writes. Each write opens its
 * own editor and commits with apply(), so consecutive puts are not batched.
 */
package com.valrevo.mycelebsstar.extensions

import android.content.SharedPreferences

/**
 * Called with one argument, this extension supplies the default. The inner two-argument call
 * resolves to the SharedPreferences member, because members win over extensions, so it does not
 * recurse.
 */
inline fun SharedPreferences.getInt(key: String, defValue: Int = 0) = getInt(key, defValue)

inline fun SharedPreferences.getBoolean(key: String, defValue: Boolean = false) = getBoolean(key, defValue)

inline fun SharedPreferences.getLong(key: String, defValue: Long = 0) = getLong(key, defValue)

// Doubles are stored as their raw long bits
inline fun SharedPreferences.getDouble(key: String, defValue: Double = 0.0) =
    Double.fromBits(getLong(key, defValue.toRawBits()))

inline fun SharedPreferences.getFloat(key: String, defValue: Float = 0f) = getFloat(key, defValue)

inline fun SharedPreferences.getString(key: String, defValue: String? = null) =
    getString(key, defValue)

inline fun SharedPreferences.getStringSet(key: String, defValue: Set<String>? = null) =
    getStringSet(key, defValue)

inline fun SharedPreferences.putLong(key: String, value: Long) {
    val editor = edit()
    editor.putLong(key, value)
    editor.apply()
}

inline fun SharedPreferences.putInt(key: String, value: Int) {
    val editor = edit()
    editor.putInt(key, value)
    editor.apply()
}

/**
 * Stores the double's raw bit pattern as a long, so only getDouble restores the value. Calling
 * getLong on the same key returns the bits, not the number.
 */
inline fun SharedPreferences.putDouble(key: String, value: Double) {
    val editor = edit()
    editor.putLong(key, value.toRawBits())
    editor.apply()
}

inline fun SharedPreferences.putFloat(key: String, value: Float) {
    val editor = edit()
    editor.putFloat(key, value)
    editor.apply()
}

inline fun SharedPreferences.putBoolean(key: String, value: Boolean) {
    val editor = edit()
    editor.putBoolean(key, value)
    editor.apply()
}

inline fun SharedPreferences.putString(key: String, value: String) {
    val editor = edit()
    editor.putString(key, value)
    editor.apply()
}

inline fun SharedPreferences.putStringSet(key: String, value: Set<String>) {
    val editor = edit()
    editor.putStringSet(key, value)
    editor.apply()
}

inline fun SharedPreferences.remove(key: String) {
    val editor = edit()
    editor.remove(key)
    editor.apply()
}

/**
 * Clears every key and applies the change, then returns the editor that was already applied.
 */
inline fun SharedPreferences.clear(): SharedPreferences.Editor = edit().apply {
    clear().apply()
}
