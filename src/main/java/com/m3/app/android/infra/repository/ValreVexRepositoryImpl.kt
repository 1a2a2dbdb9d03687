package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.RenkeiApi
import app.core.createCache
import app.core.toAppException
import app.velnotro.ValreVexAdditionalListItems
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.valrevex.ValreVexRepository
import com.m3.app.android.domain.valrevex.model.ValreVexCategory
import com.m3.app.android.domain.valrevex.model.ValreVexCategoryId
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import java.util.concurrent.CancellationException

class ValreVexRepositoryImpl(
    private val valreVexService: RenkeiApi,
    private val cacheStorage: CacheStorage,
) : ValreVexRepository {

    private val getAllCategoriesStore by createCache { _: Unit ->
        valreVexService.fetchAll()
            .categories
            .map {
                ValreVexCategory(
                    id = ValreVexCategoryId.forValue(it.id),
                    name = it.name,
                    shortName = it.shortName,
                    readableMore = it.readableMore,
                    nextPageNum = 2,
                    items = it.items.map { item -> item.toDomainModel() },
                )
            }
    }

    /**
     * Being a data class gives it value equality, so identical category and page pairs map to the
     * same cache entry.
     */
    private data class AdditionalListItemsParams(
        val categoryId: ValreVexCategoryId,
        val page: Int,
    )

    private val getAdditionalListItemsStore by createCache { params: AdditionalListItemsParams ->
        valreVexService.fetchArticles(params.categoryId.value, params.page).let {
            ValreVexAdditionalListItems(
                items = it.items.map { item -> item.toDomainModel() },
                readableMore = it.readableMore,
            )
        }
    }

    override suspend fun saveCategories(categories: List<ValreVexCategory>) {
        // The old entry is removed first, so if the write below fails the cache ends up empty
        // rather than stale.
        clearCategoriesCache()
        val key = CacheStorage.Key.ValreVexCategories
        try {
            cacheStorage.dataStore.edit {
                it[stringPreferencesKey(key.name)] = Json.encodeToString(categories)
            }
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    override suspend fun loadSavedCategories(): List<ValreVexCategory>? {
        val key = CacheStorage.Key.ValreVexCategories
        // Returns null both when nothing is stored and when reading or decoding fails, for example
        // after the stored JSON shape changes.
        return try {
            cacheStorage.dataStore.data
                .map { it[stringPreferencesKey(key.name)] }
                .first()
                ?.let { json -> Json.decodeFromString<List<ValreVexCategory>?>(json) }
        } catch (e: Exception) {
            AppLog.e(e)
            null
        }
    }

    override suspend fun clearSavedCategories() {
        cacheStorage.delete(CacheStorage.Key.ValreVexCategories)
    }

    override suspend fun fetchCategories(): Result<List<ValreVexCategory>> =
        try {
            // fresh always fetches from the service and refreshes the store, ignoring any cached
            // value, so every call costs a network request.
            Result.Success(getAllCategoriesStore.fresh(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    override suspend fun fetchAdditionalListItems(
        categoryId: ValreVexCategoryId,
        page: Int,
    ): Result<ValreVexAdditionalListItems> =
        try {
            Result.Success(getAdditionalListItemsStore.fresh(AdditionalListItemsParams(categoryId, page)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
}
