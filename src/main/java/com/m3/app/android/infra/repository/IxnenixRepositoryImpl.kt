/*
 * Serves categories and their paged content items. Remote data comes through two caches built with
 * createCache, and a local copy of the category list is kept as JSON in a preferences DataStore.
 * Both fetch methods ask the store for fresh data. Any error other than CancellationException
 * becomes a Result.Failure through toAppException, while cancellation is rethrown so it still
 * reaches the caller. Saved categories are read back as a Flow that emits again whenever the
 * DataStore changes.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.IxnenixApi
import app.core.createCache
import app.core.toAppException
import app.ixnenix.IxnenixAdditionalListItems
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.ixnenix.IxnenixRepository
import com.m3.app.android.domain.ixnenix.model.IxnenixCategory
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

class IxnenixRepositoryImpl(
    private val ixnenixService: IxnenixApi,
    private val cacheStorage: CacheStorage,
) : IxnenixRepository {
    /**
     * Keyed by Unit, so this store holds one entry for the whole category list.
     */
    private val getAllCategoryStore by createCache { _: Unit ->
        ixnenixService.fetchAll().categories
    }

    /**
     * Keyed by GetContentsParams, a data class whose equality covers category, limit and offset,
     * so each page is a separate cache entry.
     */
    private val getContentsStore by createCache { param: GetContentsParams ->
        ixnenixService.fetchContents(
            categoryId = param.categoryId.value,
            limit = param.limit,
            offset = param.offset,
        ).contents
    }

    override suspend fun saveCategories(categories: List<IxnenixCategory>) {
        val key = CacheStorage.Key.IxnenixCategories
        try {
            cacheStorage.dataStore.edit {
                // The preference key is built from the Key's name, the same way loadCategories
                // reads it, so the two must stay in step.
                it[stringPreferencesKey(key.name)] =
                    Json.encodeToString<List<IxnenixCategory>>(
                        categories
                    )
            }
        } catch (e: Exception) {
            // A failed write is only logged, and the caller gets no sign that saving failed.
            AppLog.broadcaster.error(e)
        }
    }

    override suspend fun loadCategories(): Flow<List<IxnenixCategory>> {
        val key = CacheStorage.Key.IxnenixCategories
        return cacheStorage.dataStore.data.map { preferences ->
            // A missing entry gives an empty list straight away without trying to decode, so a
            // first run gives no categories, not an error.
            val encoded = preferences[stringPreferencesKey(key.name)] ?: return@map emptyList()
            try {
                Json.decodeFromString<List<IxnenixCategory>>(encoded)
            } catch (e: Exception) {
                // A stored value that no longer decodes is logged and read as an empty list, so
                // the flow keeps running instead of ending with an error.
                AppLog.broadcaster.error(e)
                emptyList()
            }
        }
    }

    override suspend fun refreshCategories() {
        cacheStorage.delete(CacheStorage.Key.IxnenixCategories)
    }

    override suspend fun fetchCategories(): Result<List<IxnenixCategory>> {
        return try {
            // fresh skips any cached value and goes to the fetcher, so every call makes a network
            // request.
            val categories = getAllCategoryStore.fresh(Unit).map { c ->
                c.toDomain()
            }
            Result.Success(categories)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }


    data class GetContentsParams(
        val categoryId: IxnenixCategoryId,
        val limit: Int,
        val offset: Int,
    )

    override suspend fun fetchCategoryItems(
        categoryId: IxnenixCategoryId,
        pageNum: Int,
        pageSize: Int,
    ): Result<IxnenixAdditionalListItems> {
        val page = pageNum
        val limit = pageSize
        /**
         * The offset counts from zero: pageNum 2 with pageSize 20 gives offset 40, which asks for
         * items 40 to 59.
         */
        val params = GetContentsParams(
            categoryId = categoryId,
            limit = limit,
            offset = page * limit,
        )

        return try {
            // With limit 20, a result of exactly 20 items sets readableMore even if nothing
            // remains, so the next page may come back empty with readableMore false.
            val items = getContentsStore.fresh(params).map { c ->
                IxnenixListItem(
                    id = IxnenixContentId(c.id),
                    title = c.title,
                    body = c.body,
                    url = c.url,
                    numOfAnswers = c.numOfAnswers,
                    favoriteCount = c.favoriteCount,
                    publishedAt = c.publishedAt,
                )
            }
            // A full page means more items may follow.
            Result.Success(
                IxnenixAdditionalListItems(
                    items = ArrayList(items),
                    readableMore = items.size == limit,
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }
}
