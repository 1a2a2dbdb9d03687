/*
 * Stores a quiz category list in a preferences edit as a single JSON string, keyed by the cache
 * key's name.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.m3.app.android.domain.quiz.model.QuizCategory
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

suspend fun MutablePreferences.saveCategories(key: CacheStorage.Key, value: List<QuizCategory>) {
    val prefKey = stringPreferencesKey(key.name)
    // Overwrites any earlier value under this key; an empty list is stored as an empty JSON array.
    this[prefKey] = Json.encodeToString(ListSerializer(QuizCategory.serializer()), value)
}
