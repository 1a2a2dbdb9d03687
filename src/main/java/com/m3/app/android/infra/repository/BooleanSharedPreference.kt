package com.m3.app.android.infra.repository

import android.content.SharedPreferences

class BooleanSharedPreference(
    preferences: SharedPreferences,
    key: PreferenceKey,
) : SharedPreferenceProperty(
    preferences = preferences,
    key = key,
) {
    /**
     * An unset key reads as false; setting a non-Boolean throws ClassCastException, and apply()
     * writes asynchronously.
     */
    override var value: Any?
        get() = preferences.getBoolean(key, false)
        set(value) {
            preferences.edit().putBoolean(key, value as Boolean).apply()
        }
}
