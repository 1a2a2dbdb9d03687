/*
 * Exposes one Boolean SharedPreferences entry, stored under the base class's key string, as a
 * read-write property.
 */
package com.m3.app.android.infra.repository

import android.content.SharedPreferences

class BooleanSharedPreference(
    preferences: SharedPreferences,
    key: PreferenceKey,
) : SharedPreferenceProperty<Boolean>(
    preferences = preferences,
    key = key,
) {
    /**
     * An unset key reads as false; apply() writes asynchronously.
     */
    override var value: Boolean
        get() = preferences.getBoolean(keyStr, false)
        set(value) {
            // The in-memory value changes at once, so a following get already sees it.
            preferences.edit().putBoolean(keyStr, value).apply()
        }
}
