package com.m3.app.android.infra.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import logging.AppLog

class CacheStorage (context: Context) {

    /**
     * Entries are stored under string keys taken from each Key constant's name, so renaming a
     * constant orphans any value already saved under the old name.
     */
    val dataStore = context.dataStore

    /**
     * Failures while editing are logged and swallowed, so callers never see an exception and
     * cannot tell whether removal happened.
     */
    suspend fun delete(key: Key) {
        try {
            dataStore.edit {
                it.remove(stringPreferencesKey(key.name))
            }
        } catch (e: Exception) {
            AppLog.d(e)
        }
    }

    /**
     * Emits null while the key is absent, including after delete, and emits again on every change
     * to the store.
     */
    fun getOrNull(key: Key): Flow<String?> {
        return dataStore.data.map {
            it[stringPreferencesKey(key.name)]
        }
    }

    enum class Key {
        AvailableServices,
        CareerCategories,
        ClinicCategories,
        CommunityCategories,
        ElraVelCategories,
        ElvaRexCategories,
        SelectCategories,
    }
}
