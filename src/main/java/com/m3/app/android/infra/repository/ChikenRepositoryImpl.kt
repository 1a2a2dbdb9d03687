/*
 * Loads chiken categories from the API through an in-memory store keyed by Unit, mapping each JSON
 * category to a domain object and dropping items that fail conversion. Callers read the list as a
 * Result, force a reload with refreshCategories, which then writes the list as JSON into
 * DataStore, and read that JSON back with getCategoriesCache. Coroutine cancellation is rethrown;
 * other failures become a Failure result or are only logged.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.ChikenApi
import errors.ErrorCallbackHolder
import com.m3.app.android.domain.chiken.ChikenRepository
import com.m3.app.android.domain.chiken.model.ChikenCategory
import com.m3.app.android.domain.chiken.model.ChikenCategoryId
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.local.CacheStorage
import app.core.createCache
import app.core.toAppException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get
import java.util.concurrent.CancellationException

class ChikenRepositoryImpl(
    private val chikenService: ChikenApi,
    private val cacheStorage: CacheStorage,
) : ChikenRepository {
    /**
     * The key is Unit, so the store holds a single entry: the whole category list.
     */
    private val allCategoriesStore by createCache<Unit, List<ChikenCategory>> {
        chikenService.getAll().categories.map { categoryJson ->
            ChikenCategory(
                id = ChikenCategoryId.fromValue(categoryJson.id),
                name = categoryJson.name,
                shortName = categoryJson.shortName,
                readableMore = categoryJson.readableMore,
                items = categoryJson.contents.mapNotNull { contentJson ->
                    try {
                        contentJson.toListItem()
                    } catch (t: ConvertException.Chiken.ListItem) {
                        ErrorCallbackHolder.errorCallback?.invoke(t)
                        AppLog.error(t)
                        null
                    }
                },
            )
        }
    }

    override suspend fun fetchAllCategories(): Result<List<ChikenCategory>> {
        return try {
            Result.Success(allCategoriesStore.get(Unit))
        } catch (e: Throwable) {
            // Cancellation is rethrown so the calling coroutine stops instead of receiving a
            // Failure.
            val throwable = e.takeIf { i -> i !is CancellationException } ?: throw e
            Result.Failure(throwable.toAppException())
        }
    }

    override suspend fun updateCategories(categories: List<ChikenCategory>) {
        try {
            // The whole list is saved as one JSON string under the key's name; a failed write is
            // only logged, so callers cannot tell it failed.
            cacheStorage.dataStore.edit { preferences ->
                val key = stringPreferencesKey(CacheStorage.Key.ChikenCategories.name)
                val value = Json.encodeToString(categories)
                preferences[key] = value
            }
        } catch (err: Exception) {
            AppLog.error(err)
        }
    }

    /**
     * Fetches the categories again and stores them in the cache; a failed fetch leaves the cache
     * as it was.
     */
    override suspend fun refreshCategories() {
        val categories = try {
            // fresh skips the cached value and always runs the loader.
            allCategoriesStore.fresh(Unit)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            return
        }
        updateCategories(categories)
    }

    override suspend fun clearCategories() {
        // Removes only the persisted JSON; the in-memory store is left as it is.
        cacheStorage.delete(CacheStorage.Key.ChikenCategories)
    }

    /**
     * Returns null when nothing is stored under the key or when reading or decoding throws.
     */
    suspend fun getCategoriesCache(): List<ChikenCategory>? {
        val key = CacheStorage.Key.ChikenCategories
        return try {
            cacheStorage
                .dataStore
                .data
                // the cached JSON string stored under the key's name
                .map { preferences -> preferences[stringPreferencesKey(key.name)] }
                .firstOrNull()
                ?.let {
                    Json.decodeFromString(it)
                }
        } catch (err: Exception) {
            AppLog.error(err)
            null
        }
    }
}
