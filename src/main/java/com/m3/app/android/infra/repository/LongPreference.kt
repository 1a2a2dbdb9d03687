/*
 * Long property that reads 0 while the key is absent and writes each assignment straight to
 * preferences.
 */
package com.m3.app.android.infra.repository

import android.content.SharedPreferences
import androidx.core.content.edit

class LongPreference(
    pref: SharedPreferences,
    key: PreferenceKey,
) : SharedPreferenceProperty<Long>(pref, key) {
    override var value: Long
        get() = preferences.getLong(keyStr, 0L)
        set(value) {
            preferences.edit { putLong(keyStr, value) }
        }
}
