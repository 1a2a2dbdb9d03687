/*
 * Exposes one SharedPreferences string entry as a read/write value, returning the default when the
 * entry is missing or stored as null.
 */
package com.m3.app.android.infra.repository

import android.content.SharedPreferences

class StringPreference(
    pref: SharedPreferences,
    key: PreferenceKey,
    private val defaultValue: String
) : SharedPreferenceProperty<String>(pref, key) {

    override var value: String
        get() {
            return try {
                preferences.getString(keyStr, defaultValue) ?: defaultValue
            } catch (e: SecurityException) {
                // On a SecurityException the entry is removed, so later reads find it absent and
                // get the default; apply writes asynchronously.
                preferences.edit().remove(keyStr).apply()
                defaultValue
            }
        }
        set(value) {
            preferences.edit().putString(keyStr, value).apply()
        }
}
