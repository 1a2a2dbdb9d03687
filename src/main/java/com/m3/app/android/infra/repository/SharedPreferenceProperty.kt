/*
 * Base for typed properties bound to one key name in one SharedPreferences; subclasses supply
 * value, and this adds presence checks and removal.
 */
package com.m3.app.android.infra.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import app.domain.MutableValue

abstract class SharedPreferenceProperty<T>(
    val preferences: SharedPreferences,
    key: PreferenceKey,
) : MutableValue<T> {

    val keyStr = key.name

    fun hasValue() = preferences.contains(keyStr)

    fun removeValue() {
        preferences.edit { remove(keyStr) }
    }
}
