/*
 * Encodes the one PharmacistTopPrivoZaBook given at construction into preferences that the caller
 * passes in and is already editing.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import domain.pharmacisttop.model.PharmacistTopPrivoZaBook
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.serialization.json.Json

/** Stores the style book as JSON under the string preference named after [key]. */
internal class PrivoZaBookCacheSave(
    private val key: CacheStorage.Key,
    private val value: PharmacistTopPrivoZaBook
) {

    suspend operator fun invoke(preferences: MutablePreferences) {
        // The key comes from key.name, so anything that reads this entry back must build the same
        // string key.
        val preferencesKey = stringPreferencesKey(key.name)
        val jsonString = Json.encodeToString(PharmacistTopPrivoZaBook.serializer(), value)
        // Replaces any earlier value stored under the same name.
        preferences[preferencesKey] = jsonString
    }
}
