/*
 * Builds a DataStore preferences edit that stores a PharmacistTopMelreLixContent list as a single
 * JSON string under the cache key's name.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import domain.pharmacisttop.model.PharmacistTopMelreLixContent

/**
 * Nothing is written until the returned lambda runs inside an edit. It then replaces any earlier
 * string at that key.
 */
private fun careerFirstContentsSaveEdit(
    key: CacheStorage.Key,
    value: List<PharmacistTopMelreLixContent>,
): suspend (MutablePreferences) -> Unit = {
    it[stringPreferencesKey(key.name)] =
        Json.encodeToString(ListSerializer(PharmacistTopMelreLixContent.serializer()), value)
}
