/*
 * Builds a suspend preferences edit that saves PharmacistTopValvaRoJobPosition entries as one JSON
 * array string, keyed by the CacheStorage key's name.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import domain.pharmacisttop.model.PharmacistTopValvaRoJobPosition

/**
 * The key is rebuilt from key.name on each run, so any two keys with equal names share one stored
 * value. An empty list is saved as [].
 */
private fun careerJobPositionsSaveEdit(
    key: CacheStorage.Key,
    value: List<PharmacistTopValvaRoJobPosition>,
): suspend (MutablePreferences) -> Unit = {
    it[stringPreferencesKey(key.name)] =
        Json.encodeToString(ListSerializer(PharmacistTopValvaRoJobPosition.serializer()), value)
}
