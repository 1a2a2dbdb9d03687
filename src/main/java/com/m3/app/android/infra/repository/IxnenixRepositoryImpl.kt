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
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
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
    private val getAllCategoryStore by createCache { _: Unit ->
        ixnenixService.fetchAll().categories
    }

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
                it[stringPreferencesKey(key.name)] =
                    Json.encodeToString<List<IxnenixCategory>>(
                        categories
                    )
            }
        } catch (e: Exception) {
            AppLog.broadcaster.error(e)
        }
    }

    override suspend fun loadCategories(): List<IxnenixCategory>? {
        val key = CacheStorage.Key.IxnenixCategories
        return try {
            // A missing entry returns null straight away without trying to decode, so a first run
            // gives null, not an error.
            val encoded = cacheStorage.dataStore.data
                .map { it[stringPreferencesKey(key.name)] }
                .first()
                ?: return null
            Json.decodeFromString<List<IxnenixCategory>?>(encoded)
        } catch (e: Exception) {
            AppLog.broadcaster.error(e)
            null
        }
    }

    override suspend fun refreshCategories() {
        // After removal, getAllCategoriesCache returns null until updateCategoriesCache runs
        // again.
        cacheStorage.delete(CacheStorage.Key.IxnenixCategories)
    }

    override suspend fun fetchCategories(): Result<List<IxnenixCategory>> {
        return try {
            // fresh skips any cached value and always calls fetchAll, so the store does not serve
            // stale categories here.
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


    /**
     * Data class equality makes equal parameter sets share one cache key.
     */
    data class GetContentsParams(
        val categoryId: IxnenixCategoryId,
        val limit: Int,
        val offset: Int,
    )

    override suspend fun fetchCategoryItems(
        id: IxnenixCategoryId,
        page: Int,
        limit: Int,
    ): Result<IxnenixAdditionalListItems> {
        /**
         * offset counts items, not pages, so page is zero-based: page 2 with limit 20 asks for
         * items 40 to 59.
         */
        val params = GetContentsParams(
            categoryId = id,
            limit = limit,
            offset = page * limit,
        )

        return try {
            // Each limit and offset pair is a separate cache key, but fresh still fetches from the
            // network every time.
            val items = getContentsStore.fresh(params).map { c ->
                IxnenixListItem(
                    id = c.id,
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
                    items = items,
                    hasMore = items.size == limit,
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }
}
