package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.m3.app.android.domain.community.model.CommunityCategory
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Only writes into the given preferences; persisting happens when the caller's edit completes.
 */
private suspend fun CacheStorage.saveCategoriesCache(
    key: CacheStorage.Key,
    value: List<CommunityCategory>,
    preferences: MutablePreferences
) {
    // The preference key is the cache key's name, so two keys sharing a name overwrite each other.
    val stringKey = stringPreferencesKey(key.name)
    preferences[stringKey] = Json.encodeToString(ListSerializer(CommunityCategory.serializer()), value)
}
