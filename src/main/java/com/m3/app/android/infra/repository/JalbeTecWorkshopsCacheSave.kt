package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopJalbeTecWorkshop
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** Stores the workshop list as JSON under the string preference named after [key]. */
internal class JalbeTecWorkshopsCacheSave(
    private val key: CacheStorage.Key,
    private val value: List<PharmacistTopJalbeTecWorkshop>
) {

    /**
     * Writes into the caller's MutablePreferences only, so the change persists when the enclosing
     * DataStore edit block commits. An existing entry under the same name is overwritten.
     */
    suspend operator fun invoke(preferences: MutablePreferences) {
        val preferencesKey = stringPreferencesKey(key.name)
        // ListSerializer is needed because the element serializer alone cannot encode a List. An
        // empty list is stored as "[]" rather than removing the entry.
        preferences[preferencesKey] = Json.encodeToString(
            ListSerializer(PharmacistTopJalbeTecWorkshop.serializer()),
            value
        )
    }
}
