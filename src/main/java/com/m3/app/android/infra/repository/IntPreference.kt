package com.m3.app.android.infra.repository

import android.content.SharedPreferences

class IntPreference(
    pref: SharedPreferences,
    key: PreferenceKey
) : SharedPreferenceProperty(pref, key) {
    /**
     * A missing key reads as 0, indistinguishable from a stored 0.
     */
    override fun getValue(): Int = preferences.getInt(key, 0)

    override fun setValue(value: Any) {
        // Any non-Int value throws ClassCastException before anything is written.
        val intValue = value as Int
        preferences.edit().putInt(key, intValue).apply()
    }
}
