/*
 * Wraps the remote M2Plus API in two stores built by createCache, one for the full category list
 * and one for search pages, which map network responses into domain models. fetchAllCategories and
 * search read through these stores and wrap the outcome in Result. A separate path keeps a
 * category list in CacheStorage under one key. saveCategories and loadCategories log and swallow
 * errors, while clearCache lets them propagate.
 */
package com.m3.app.android.infra.repository

import app.api.M2plusApi
import app.core.createCache
import app.core.toAppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.m2plus.M2PlusRepository
import com.m3.app.android.domain.m2plus.model.M2PlusBookId
import com.m3.app.android.domain.m2plus.model.M2PlusCategory
import com.m3.app.android.domain.m2plus.model.M2PlusCategoryId
import com.m3.app.android.domain.m2plus.model.M2PlusCategoryId.M2PlusCategoryIdOne
import com.m3.app.android.domain.m2plus.model.M2PlusCategoryId.M2PlusCategoryIdTwo
import com.m3.app.android.domain.m2plus.model.M2PlusListItem
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.coroutines.CancellationException
import logging.AppLog
import org.mobilenativefoundation.store.store5.Store
import m2plusmodel.SearchFilter
import org.mobilenativefoundation.store.store5.impl.extensions.get

internal class M2PlusRepositoryImpl(
    private val cacheStorage: CacheStorage,
    private val m2PlusService : M2plusApi,
): M2PlusRepository {

    /**
     * Key for searchStore. As a data class it compares by query and page, so two requests with the
     * same pair give equal keys.
     */
    data class SearchParams(val query: String, val page: Int)

    /**
     * Keyed by Unit, so this store holds a single entry: the whole category list.
     */
    private val getAllCategoriesStore: Store<Unit, List<M2PlusCategory>> by createCache { _: Unit ->
        m2PlusService.fetchAll().categories.map { category ->
            val categoryId = when (category.id) {
                M2PlusCategoryIdOne.value -> M2PlusCategoryIdOne
                M2PlusCategoryIdTwo.value -> M2PlusCategoryIdTwo
                else -> M2PlusCategoryId.Other(category.id)
            }
            M2PlusCategory(
                id = categoryId,
                name = category.name,
                shortName = category.shortName,
                readableMore = category.readableMore,
                items = category.contents.map {
                    M2PlusListItem(
                        id = M2PlusBookId(it.id),
                        title = it.title,
                        url = it.url,
                        thumbnailUrl = it.thumbnailUrl,
                        ratingStar = it.ratingStar,
                        reviewCount = it.reviewCount,
                    )
                }
            )
        }
    }

    override suspend fun saveCategories(value: List<M2PlusCategory>) {
        try {
            cacheStorage.save(
                CacheStorage.Key.M2PlusCategories,
                value
            )
        } catch (e: Exception) {
            // A failed save is only logged, so callers never learn that nothing was stored.
            AppLog.e(e)
        }
    }

    override suspend fun loadCategories(): List<M2PlusCategory>? {
        return try {
            cacheStorage.get<List<M2PlusCategory>>(CacheStorage.Key.M2PlusCategories)
        } catch (e: Exception) {
            AppLog.e(e)
            // A failed read is logged and reported as null rather than thrown.
            null
        }
    }

    override suspend fun clearCache() {
        // Unlike save and load, an exception from delete reaches the caller.
        cacheStorage.delete(CacheStorage.Key.M2PlusCategories)
    }

    override suspend fun fetchAllCategories(): Result<List<M2PlusCategory>> {
        return try {
            // Loads the categories through the store
            Result.Success(getAllCategoriesStore.get(Unit))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled coroutine stops instead of being reported as
            // a Failure. Every other Throwable becomes Result.Failure through toAppException.
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }


    private val searchStore: Store<SearchParams, SearchFilter> by createCache<SearchParams, SearchFilter> { params ->
        // A response without a body is a page with no results.
        m2PlusService.searchContents(params.query, params.page).let {
            // For example, a null response for query "a", page 3 yields SearchFilter("a", 3,
            // hasMore = false, items = []).
            SearchFilter(
                query = params.query,
                page = params.page,
                hasMore = it?.readableMore ?: false,
                items = it?.contents.orEmpty().map {
                    // The response's reviewCount is carried over as ratingCount.
                    SearchFilter.Item(
                        id = M2PlusBookId(it.id),
                        title = it.title,
                        url = it.url,
                        thumbnailUrl = it.thumbnailUrl,
                        ratingStar = it.ratingStar,
                        ratingCount = it.reviewCount,
                    )
                }
            )
        }
    }

    /**
     * Each distinct query and page pair is its own store key, so every page is requested and kept
     * separately.
     */
    override suspend fun search(query: String, page: Int): Result<SearchFilter> {
        return try {
            // Loads the search page through the store
            Result.Success(
                searchStore.get(
                    SearchParams(query = query, page = page)
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }
}
