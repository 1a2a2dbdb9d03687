/*
 * Serializes a list of lounge categories to JSON and writes it into a mutable preferences map
 * under a string key taken from the given cache key.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.m3.app.android.domain.lounge.model.LoungeCategory
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * 카테고리 목록을 JSON 문자열로 로컬 저장소에 저장.
 */
internal fun MutablePreferences.saveCategoriesCache(
    key: CacheStorage.Key,
    value: List<LoungeCategory>,
) {
    // The key's name alone picks the entry, so saving again with the same key name replaces the
    // earlier value.
    val stringKey = stringPreferencesKey(key.name)
    // An explicit list serializer encodes the whole list; an empty list is stored as "[]".
    this[stringKey] = Json.encodeToString(
        ListSerializer(LoungeCategory.serializer()),
        value,
    )
}
