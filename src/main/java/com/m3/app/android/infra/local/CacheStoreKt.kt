/*
 * Gives every Context a preferences DataStore stored in a file named "cache", created once by the
 * property delegate.
 */
package com.m3.app.android.infra.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "cache")
