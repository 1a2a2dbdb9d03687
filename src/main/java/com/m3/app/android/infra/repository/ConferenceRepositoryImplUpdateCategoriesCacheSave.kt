/*
 * Writes a list of conference categories into a preferences edit as one JSON string, keyed by the
 * cache key's name.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.m3.app.android.domain.conference.model.ConferenceCategory
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

internal fun MutablePreferences.updateCategoriesCacheSave(
    key: CacheStorage.Key,
    value: List<ConferenceCategory>,
) {
    val preferenceKey = stringPreferencesKey(key.name)
    // Replaces any earlier value; an empty list is stored as an empty JSON array, not removed.
    this[preferenceKey] =
        Json.encodeToString(ListSerializer(ConferenceCategory.serializer()), value)
}
