/*
 * Serves enquete categories and their items in two ways. A category list is kept in local
 * CacheStorage under one key. Full category lists and paged item lists come from the remote API
 * through two stores built with createCache. The stores' fetchers map API JSON into domain types.
 * The public fetch methods wrap store reads in Result, turning errors into app exceptions but
 * letting coroutine cancellation pass through.
 */
package com.m3.app.android.infra.repository

import app.api.EnqueteApi
import app.core.createCache
import app.core.toAppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.enquete.EnqueteRepository
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.domain.enquete.model.EnqueteCategory
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.infra.local.CacheStorage
import enquete.EnqueteJson
import java.util.concurrent.CancellationException
import org.mobilenativefoundation.store.store5.impl.extensions.get

class EnqueteRepositoryImpl(
    private val enqueteService: EnqueteApi,
    private val cacheStorage: CacheStorage,
) : EnqueteRepository {

    override suspend fun saveCategories(categories: List<EnqueteCategory>) {
        // Drop the stored categories before writing the new list.
        clearCategories()
        cacheStorage.save(CacheStorage.Key.EnqueteCategories, categories)
    }

    /**
     * A missing or null stored value reads as an empty list, so callers cannot tell a never-saved
     * list from a saved empty one.
     */
    override suspend fun fetchCategories(): List<EnqueteCategory> =
        cacheStorage.get<List<EnqueteCategory>?>(CacheStorage.Key.EnqueteCategories) ?: emptyList()

    override suspend fun clearCategories() {
        cacheStorage.delete(CacheStorage.Key.EnqueteCategories)
    }

    /**
     * The store is keyed by Unit, so every call shares a single key; its fetcher calls the API and
     * converts each JSON category into the domain model.
     */
    private val getAllCategoriesStore by createCache(
        fetcher = { _: Unit ->
            enqueteService.fetchCategories()
                .map { category ->
                    EnqueteCategory(
                        id = when (category.id) {
                            // Ids 1 to 3 map to the fixed ids; any other id, for example 7,
                            // becomes UnKnown(7), so the raw value is kept rather than dropped.
                            1 -> EnqueteCategoryId.OneId
                            2 -> EnqueteCategoryId.TwoId
                            3 -> EnqueteCategoryId.ThreeId
                            else -> EnqueteCategoryId.UnKnown(category.id)
                        },
                        name = category.name,
                        shortName = category.shortName,
                        readableMore = category.readableMore,
                        items = category.enquetes.map(EnqueteJson::toDomain),
                    )
                }
        },
    )

    override suspend fun fetchAllCategories(): Result<List<EnqueteCategory>> = try {
        Result.Success(getAllCategoriesStore.get(Unit))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * Data class equality makes each (categoryId, page) pair its own store key, so OneId page 2 is
     * a separate key from OneId page 1.
     */
    private data class GetEnqueteParams(
        val categoryId: EnqueteCategoryId,
        val page: Int,
    )

    private val getEnqueteStore by createCache(
        fetcher = { params: GetEnqueteParams ->
            enqueteService.fetchEnquetes(params.categoryId.value, params.page)
                .map(EnqueteJson::toDomain)
        },
    )

    /**
     * The error handling matches fetchAllCategories: any error other than cancellation becomes a
     * Failure holding the result of toAppException.
     */
    override suspend fun fetchItems(categoryId: EnqueteCategoryId, page: Int): Result<List<EnqueteListItem>> = try {
        Result.Success(
            getEnqueteStore.get(
                GetEnqueteParams(
                    categoryId = categoryId,
                    page = page,
                ),
            ),
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }
}
