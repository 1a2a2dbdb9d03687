package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.m3.app.android.domain.valvaro.model.ValvaRoCategory
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The list is stored as one JSON string under the key's name; reading it back needs the same
 * serializer.
 */
internal fun MutablePreferences.saveCategoriesToPreferences(
    key: CacheStorage.Key,
    value: List<ValvaRoCategory>
) {
    // Assigning replaces any earlier value for this key.
    this[stringPreferencesKey(key.name)] =
        Json.encodeToString(ListSerializer(ValvaRoCategory.serializer()), value)
}
