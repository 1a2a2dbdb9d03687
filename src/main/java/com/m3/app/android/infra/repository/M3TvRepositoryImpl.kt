/*
 * Loads video categories and their list items from the TV API, maps the responses into domain
 * models, and keeps a copy of the category list in a preferences DataStore. The two network calls
 * go through Store-backed caches built by createCache and are read with fresh, so every call asks
 * for a new load. Failures are wrapped in Result.Failure, but cancellation is rethrown. The saved
 * copy is written and read as a single JSON string under the M3TvCategories key, and any error
 * there is logged and turned into no data.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.TvApi
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.m3tv.M3TvRepository
import com.m3.app.android.domain.m3tv.model.M3TvCategory
import com.m3.app.android.domain.m3tv.model.M3TvCategoryId
import com.m3.app.android.domain.m3tv.model.M3TvContentId
import com.m3.app.android.domain.m3tv.model.M3TvListItem
import com.m3.app.android.infra.local.CacheStorage
import app.core.createCache
import app.core.toAppException
import app.items.model.M3TvAdditionalListItems
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

internal class M3TvRepositoryImpl(
    private val m3TvService: TvApi,
    private val cacheStorage: CacheStorage,
) : M3TvRepository {
    /**
     * Keyed by Unit, so there is only one cache entry, holding the whole category list.
     */
    private val getAllCategoriesStore by createCache { _: Unit ->
        val response = m3TvService.fetchAll()
        // nextOffset is the number of items already received when the server reports more, so a
        // category that arrives with 20 items and readableMore set asks for the next page at
        // offset 20; null marks the end.
        response.categories.map { category ->
            M3TvCategory(
                id = M3TvCategoryId.fromValue(category.id),
                name = category.name,
                shortName = category.shortName,
                items = category.contents.map { item ->
                    M3TvListItem(
                        id = M3TvContentId(item.id),
                        title = item.name,
                        speakerName = item.speakerName,
                        requiredSeconds = item.length,
                        publishedDate = item.publishedAt,
                        thumbnailUrl = item.thumbnailUrl,
                        detailUrl = item.articleUrl,
                    )
                },
                nextOffset = if (category.readableMore) category.contents.size else null,
            )
        }
    }

    /**
     * Keyed by GetAdditionalListItemsParams, so calls with the same category, offset and limit
     * share one entry because the params compare by value.
     */
    private val getAdditionalListItemsStore by createCache { arg: GetAdditionalListItemsParams ->
        val response = m3TvService.fetchContents(
            categoryId = arg.categoryId.value,
            offset = arg.offset,
            limit = arg.limit,
        )
        val items = response.contents.map { item ->
            M3TvListItem(
                id = M3TvContentId(item.id),
                title = item.name,
                speakerName = item.speakerName,
                requiredSeconds = item.length,
                publishedDate = item.publishedAt,
                thumbnailUrl = item.thumbnailUrl,
                detailUrl = item.articleUrl,
            )
        }
        // The next offset moves forward by the count actually returned: offset 20 with 10 contents
        // and readableMore gives 30.
        M3TvAdditionalListItems(
            items = ArrayList(items),
            nextOffset = if (response.readableMore) arg.offset + response.contents.size else null,
        )
    }

    /**
     * The list is serialized inside the edit block, so an encoding error also lands in the catch
     * and is only logged, and the caller cannot tell the save failed.
     */
    override suspend fun saveCategories(categories: List<M3TvCategory>) {
        try {
            cacheStorage.dataStore.edit { preferences ->
                val key = CacheStorage.Key.M3TvCategories
                val serializer = ListSerializer(M3TvCategory.serializer())
                val serialized = Json.encodeToString(serializer, categories)
                preferences[stringPreferencesKey(key.name)] = serialized
            }
        } catch (throwable: Exception) {
            AppLog.e(throwable)
        }
    }

    /**
     * Returns null in three cases: the DataStore read fails, no value is stored under the key, or
     * the stored JSON fails to decode.
     */
    override suspend fun loadSavedCategories(): List<M3TvCategory>? {
        val cached = try {
            val key = CacheStorage.Key.M3TvCategories
            cacheStorage.dataStore.data.map { it[stringPreferencesKey(key.name)] }.first()
        } catch (throwable: Exception) {
            AppLog.e(throwable)
            return null
        }
        return try {
            val serialized = cached as String? ?: return null
            // The nullable serializer lets a stored JSON null decode to null instead of throwing.
            val serializer = ListSerializer(M3TvCategory.serializer()).nullable
            Json.decodeFromString(serializer, serialized)
        } catch (throwable: Exception) {
            AppLog.e(throwable)
            null
        }
    }

    override suspend fun clearSavedCategories() {
        // Uses the same key that saveCategories writes and loadSavedCategories reads.
        cacheStorage.delete(CacheStorage.Key.M3TvCategories)
    }

    override suspend fun fetchAllCategories(
    ): Result<List<M3TvCategory>> {
        return try {
            // Store's fresh skips any cached value and runs the fetch above again.
            Result.Success(getAllCategoriesStore.fresh(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            Result.Failure(throwable.toAppException())
        }
    }

    override suspend fun fetchListItems(
        categoryId: M3TvCategoryId,
        offset: Int,
        limit: Int,
    ): Result<M3TvAdditionalListItems> {
        return try {
            Result.Success(
                getAdditionalListItemsStore.fresh(
                    GetAdditionalListItemsParams(
                        categoryId = categoryId,
                        offset = offset,
                        limit = limit,
                    ),
                ),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            Result.Failure(throwable.toAppException())
        }
    }

    /**
     * Acts as the cache key for getAdditionalListItemsStore, which is why it is a data class.
     */
    data class GetAdditionalListItemsParams(
        val categoryId: M3TvCategoryId,
        val offset: Int,
        val limit: Int,
    )
}
