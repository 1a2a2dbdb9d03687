/*
 * Fetches categories from a remote service through a cache store and turns each into a domain
 * category, skipping list items that fail to convert. It also keeps one category list as a JSON
 * string in a preferences data store. `saveCategories` and `loadCategories` use the same
 * preference key, and `clearCategories` deletes that key through the storage helper. Storage
 * errors are logged and swallowed, so `loadCategories` returns null for a missing key as well as
 * for a failed read or decode.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.PCareerFirstService
import errors.ErrorCallbackHolder
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.melrelix.MelreLixRepository
import com.m3.app.android.domain.melrelix.model.MelreLixCategory
import com.m3.app.android.domain.melrelix.model.MelreLixCategoryId
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.local.CacheStorage
import app.core.createCache
import app.core.toAppException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.get
import java.util.concurrent.CancellationException

class MelreLixRepositoryImpl(
    private val melreLixService: PCareerFirstService,
    private val cacheStorage: CacheStorage,
) : MelreLixRepository {

    private val getAllCategoriesStore by createCache { _: Unit ->

        val categories = melreLixService.getAll()
            .categories
            .map { category ->

                val id = when (category.id) {
                    0 -> MelreLixCategoryId.Top
                    MelreLixCategoryId.Recommend.value -> MelreLixCategoryId.Recommend
                    else -> MelreLixCategoryId.Other(category.id)
                }

                MelreLixCategory(
                    id = id,
                    name = category.name,
                    shortName = category.shortName,
                    items = category.contents
                        .mapNotNull { content ->

                            // Items that fail to convert are reported and skipped
                            try {
                                content.toListItem()
                            } catch (e: ConvertException.MelreLix.ListItem) {
                                // The callback is optional, so the safe call skips it when none is
                                // registered, but the error is still logged.
                                ErrorCallbackHolder.errorCallback?.invoke(e)
                                AppLog.broadcaster.error(e)
                                null
                            }
                        }
                )
            }

        categories
    }

    override suspend fun saveCategories(categories: List<MelreLixCategory>) {

        try {
            cacheStorage.dataStore.edit { prefs ->
                val key = CacheStorage.Key.MelreLixCategories
                // The whole list goes into one JSON string under the key's name, so each save
                // replaces the list stored before it.
                prefs[stringPreferencesKey(key.name)] =
                    Json.encodeToString(
                        ListSerializer(MelreLixCategory.serializer()),
                        categories
                    )
            }
        } catch (e: Exception) {
            AppLog.broadcaster.error(e)
        }
    }

    override suspend fun loadCategories(): List<MelreLixCategory>? {

        val value = try {
            val key = CacheStorage.Key.MelreLixCategories
            cacheStorage.dataStore.data
                .map { prefs -> prefs[stringPreferencesKey(key.name)] }
                .first()
        } catch (e: Exception) {
            AppLog.broadcaster.error(e)
            // A failed read returns null early, so callers can't tell it from a key that was never
            // saved.
            return null
        }

        return try {
            value?.let {
                // The nullable serializer reads a stored JSON null as null instead of throwing.
                Json.decodeFromString(
                    ListSerializer(MelreLixCategory.serializer()).nullable,
                    it
                )
            }
        } catch (e: Exception) {
            AppLog.broadcaster.error(e)
            null
        }
    }

    override suspend fun clearCategories() {

        cacheStorage.delete(CacheStorage.Key.MelreLixCategories)
    }

    override suspend fun fetchAllCategories(): Result<List<MelreLixCategory>> {

        return try {
            val categories = getAllCategoriesStore.get(Unit)
            Result.Success(categories)
        } catch (e: CancellationException) {
            // Cancellation must propagate to the caller
            throw e
        } catch (e: Throwable) {
            // Every other throwable, including errors from the service call, becomes a Failure, so
            // this method only throws on cancellation.
            Result.Failure(e.toAppException())
        }
    }
}
