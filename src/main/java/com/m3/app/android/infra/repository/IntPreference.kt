/*
 * Reads and writes one Int under keyStr, returning 0 when nothing is stored and saving with
 * apply().
 */
package com.m3.app.android.infra.repository

import android.content.SharedPreferences

class IntPreference(
    pref: SharedPreferences,
    key: PreferenceKey
) : SharedPreferenceProperty<Int>(pref, key) {
    override var value: Int
        get() = preferences.getInt(keyStr, 0)
        set(value) {
            preferences.edit().putInt(keyStr, value).apply()
        }
}
