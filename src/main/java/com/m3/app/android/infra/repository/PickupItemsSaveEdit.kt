/*
 * Builds a preferences edit that serializes a list of PharmacistTopPickupItem to JSON and stores
 * it as a string entry named after the cache key.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItem
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Encoding happens only when the lambda is applied, so the list is read at save time rather than
 * when this function is called.
 */
private fun pickupItemsSaveEdit(
    key: CacheStorage.Key,
    value: List<PharmacistTopPickupItem>,
): suspend (MutablePreferences) -> Unit = {
    it[stringPreferencesKey(key.name)] =
        Json.encodeToString(ListSerializer(PharmacistTopPickupItem.serializer()), value)
}
