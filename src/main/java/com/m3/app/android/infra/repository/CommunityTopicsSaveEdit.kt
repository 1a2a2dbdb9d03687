package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import domain.pharmacisttop.model.PharmacistCommunityTopic

/**
 * Encodes the topic list as one JSON string keyed by key.name; the edit only runs when passed to
 * DataStore's edit, not when this function is called.
 */
private fun communityTopicsSaveEdit(
    key: CacheStorage.Key,
    value: List<PharmacistCommunityTopic>,
): suspend (MutablePreferences) -> Unit = {
    it[stringPreferencesKey(key.name)] =
        Json.encodeToString(ListSerializer(PharmacistCommunityTopic.serializer()), value)
}
