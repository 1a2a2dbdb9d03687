package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.serialization.json.Json
import domain.pharmacisttop.model.MitaRoItem

/**
 * Stores a single item as a JSON object string under key.name; reading it back needs the same
 * serializer, or decoding fails.
 */
private fun columnItemSaveEdit(
    key: CacheStorage.Key,
    value: MitaRoItem,
): suspend (MutablePreferences) -> Unit = {
    it[stringPreferencesKey(key.name)] = Json.encodeToString(MitaRoItem.serializer(), value)
}
