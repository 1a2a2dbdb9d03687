/*
 * Fetches column categories, paged article lists and article detail pages from PColumnService and
 * converts the JSON into domain models. Each of the three fetches goes through a cache built by
 * createCache and keyed by a params data class. The public getters read from these caches and wrap
 * the value in Result.Success, or turn any error except cancellation into Result.Failure. List
 * headers that fail to convert are reported and dropped rather than failing the whole list.
 * Categories can also be saved to or deleted from CacheStorage on their own.
 */
package com.m3.app.android.infra.repository

import app.api.PColumnService
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.mitaro.MitaRoRepository
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.domain.mitaro.model.MitaRoCategory
import com.m3.app.android.domain.mitaro.model.MitaRoCategoryId
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.local.CacheStorage
import app.core.createCache
import app.core.toAppException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.get
import app.mitaro.MitaRoAdditionalListItems
import app.mitaro.MitaRoDetailItem
import app.mitaro.MitaRoLatestArticle
import app.mitaro.MitaRoRankingArticle
import app.mitaro.MitaRoSeries
import app.mitaro.MitaRoSeriesArticle
import mitaro.json.MitaRoArticleHeaderJson
import mitaro.json.MitaRoArticleJson
import errors.ErrorCallbackHolder
import java.util.concurrent.CancellationException

class MitaRoRepositoryImpl(
    private val mitaRoService: PColumnService,
    private val cacheStorage: CacheStorage,
) : MitaRoRepository {
    /**
     * The requested size is passed straight to the service, and because it is part of the key,
     * different sizes are cached as separate entries.
     */
    private val getAllCategoriesStore by createCache<GetAllCategoriesParams, List<MitaRoCategory>> {
        mitaRoService.getAll(it.size).categories.map { category ->
            val categoryId = MitaRoCategoryId.fromValue(category.id)
            MitaRoCategory(
                id = categoryId,
                name = category.name,
                shortName = category.shortName,
                readableMore = category.readableMore,
                items = category.articleHeaders.mapNotNull { header ->
                    try {
                        header.toListItem()
                    } catch (e: ConvertException.MitaRo.ListItem) {
                        // A bad header is passed to the global error callback, if one is set, and
                        // logged. Returning null lets mapNotNull drop it, so the category still
                        // loads with its other items.
                        ErrorCallbackHolder.errorCallback?.invoke(e)
                        AppLog.error(e)
                        null
                    }
                },
            )
        }
    }

    private val getAdditionalListItemsStore by createCache<GetAdditionalListItemsParams, MitaRoAdditionalListItems> {
        val response = mitaRoService.getArticles(
            categoryId = it.categoryId.value,
            beforeArticleId = it.lastArticleId,
            size = it.size,
        )
        // The count is taken after failed headers are dropped. For example, with size 20 and one
        // header that fails, there are 19 items and the second argument is false.
        val items = response.articleHeaders.mapNotNull { h ->
            try {
                h.toListItem()
            } catch (e: ConvertException.MitaRo.ListItem) {
                ErrorCallbackHolder.errorCallback?.invoke(e)
                AppLog.error(e)
                null
            }
        }
        // A full page means more items may follow
        MitaRoAdditionalListItems(items, items.size == it.size)
    }

    private val getDetailItemStore by createCache<GetDetailItemParams, MitaRoDetailItem> {
        // coroutineScope makes the two async calls children of this block. If any of the three
        // requests throws, the others are cancelled and the exception reaches the cache and then
        // the caller.
        coroutineScope {
            val latestAsync = async {
                mitaRoService.getArticles(
                    categoryId = MitaRoCategoryId.Latest.value,
                    beforeArticleId = null,
                    size = 5,
                )
            }
            val rankingAsync = async {
                mitaRoService.getArticles(
                    categoryId = MitaRoCategoryId.Ranking.value,
                    beforeArticleId = null,
                    size = 5,
                )
            }

            // The detail request runs here while the five latest and five ranking headers are
            // fetched concurrently.
            val detail = mitaRoService.getArticle(it.id)
            val latestArticles = latestAsync.await().articleHeaders
            val rankingArticles = rankingAsync.await().articleHeaders

            createColumnItem(
                detail = detail,
                latestArticles = latestArticles,
                rankingArticles = rankingArticles,
            )
        }
    }

    /**
     * Unlike the list stores, a ranking or latest header missing newlyBlockTitle or thumbnailUrl
     * throws here. That fails the whole detail load, which getArticle returns as Result.Failure.
     */
    private fun createColumnItem(
        detail: MitaRoArticleJson,
        latestArticles: List<MitaRoArticleHeaderJson>,
        rankingArticles: List<MitaRoArticleHeaderJson>,
    ) = MitaRoDetailItem(
        id = MitaRoArticleId(detail.id),
        title = detail.title,
        seriesTitle = detail.seriesTitle,
        cssLink = detail.stylesheetLink,
        bodyHtml = detail.body,
        series = MitaRoSeries(
            title = detail.seriesTitle,
            articles = detail.sameSeriesArticleHeaders.mapTo(ArrayList()) {
                MitaRoSeriesArticle(
                    id = MitaRoArticleId(it.id),
                    title = it.title,
                )
            },
        ),
        rankingArticles = rankingArticles.mapTo(ArrayList()) {
            MitaRoRankingArticle(
                id = MitaRoArticleId(it.id),
                title = it.newlyBlockTitle ?: throw ConvertException.MitaRo.RankingArticle("Failed to convert to MitaRoRankingArticle.\n$it", null),
                seriesTitle = it.seriesTitle,
                thumbnailUrl = it.thumbnailUrl ?: throw ConvertException.MitaRo.RankingArticle("Failed to convert to MitaRoRankingArticle.\n$it", null),
            )
        },
        latestArticles = latestArticles.mapTo(ArrayList()) {
            MitaRoLatestArticle(
                id = MitaRoArticleId(it.id),
                thumbnailUrl = it.thumbnailUrl ?: throw ConvertException.MitaRo.LatestArticle("Failed to convert to MitaRoLatestArticle.\n$it", null),
                title = it.newlyBlockTitle ?: throw ConvertException.MitaRo.LatestArticle("Failed to convert to MitaRoLatestArticle.\n$it", null),
                seriesTitle = it.seriesTitle,
                publishedAt = it.publishedAt,
            )
        },
        shareUrl = detail.url,
    )

    override suspend fun getArticles(
        categoryId: MitaRoCategoryId,
        lastArticleId: Int,
        loadingItemCount: Int,
    ): Result<MitaRoAdditionalListItems> {
        // CancellationException is rethrown so that coroutine cancellation propagates instead of
        // becoming a Failure. Every other throwable, including conversion errors, is mapped with
        // toAppException.
        return try {
            Result.Success(getAdditionalListItemsStore.get(GetAdditionalListItemsParams(categoryId, lastArticleId, loadingItemCount)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    override suspend fun getArticle(
        id: Int,
    ): Result<MitaRoDetailItem> {
        return try {
            // A GetDetailItemParams with the same id maps to the same cache key.
            Result.Success(getDetailItemStore.get(GetDetailItemParams(id)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    override suspend fun getCategories(
        loadingItemCount: Int,
    ): Result<List<MitaRoCategory>> {
        return try {
            // If the category conversion throws, for example in MitaRoCategoryId.fromValue, the
            // whole list fails and this returns Failure.
            Result.Success(getAllCategoriesStore.get(GetAllCategoriesParams(loadingItemCount)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * Only the MitaRoCategories entry in CacheStorage is deleted here.
     */
    override suspend fun clearCache() {
        cacheStorage.delete(CacheStorage.Key.MitaRoCategories)
    }

    override suspend fun saveCategories(categories: List<MitaRoCategory>) {
        // Save errors are logged and swallowed, so the caller gets no signal that the save failed.
        try {
            cacheStorage.save(CacheStorage.Key.MitaRoCategories, categories)
        } catch (e: Exception) {
            AppLog.error(e)
        }
    }

    /**
     * Used as the cache key. Data-class equality makes requests with equal field values share one
     * key.
     */
    data class GetAllCategoriesParams(
        val size: Int,
    )

    /**
     * All three fields take part in the key, so each page of a category is cached separately.
     */
    data class GetAdditionalListItemsParams(
        val categoryId: MitaRoCategoryId,
        val lastArticleId: Int,
        val size: Int,
    )

    data class GetDetailItemParams(
        val id: Int,
    )
}
