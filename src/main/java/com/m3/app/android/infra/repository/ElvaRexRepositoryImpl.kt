/*
 * Serves article, category and writer data for one content feature by calling a remote API,
 * converting its JSON responses into domain models and returning them as Result values. Reads go
 * through delegated stores built by createCache, each keyed by a small data class of request
 * parameters. Follow, unfollow and read-receipt calls go straight to the service. The category
 * list can also be saved as JSON in a preferences DataStore, then read back or cleared. Every
 * Result-returning method rethrows cancellation and turns any other throwable into Result.Failure
 * through toAppException.
 */
package com.m3.app.android.infra.repository

import app.api.ElvaRexApi
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.elvarex.ElvaRexRepository
import com.m3.app.android.domain.elvarex.ElvaRexArticle
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexAdditionalListItems
import com.m3.app.android.domain.elvarex.model.ElvaRexAdditionalWriterListItems
import com.m3.app.android.domain.elvarex.model.ElvaRexCategory
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterDetailItem
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.local.CacheStorage
import app.core.createCache
import app.core.toAppException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import kotlinx.serialization.encodeToString
import kotlinx.serialization.decodeFromString
import org.mobilenativefoundation.store.store5.impl.extensions.get
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.concurrent.CancellationException
import logging.AppLog
import errors.ErrorCallbackHolder

class ElvaRexRepositoryImpl(
    private val elvaRexService: ElvaRexApi,
    private val cacheStorage: CacheStorage,
) : ElvaRexRepository {
    /**
     * These are data classes, so parameters with equal fields compare equal and can serve as store
     * keys; two GetLatestArticlesParams with the same category and page 2 are equal.
     */
    private data class GetArticleParams(val articleId: ElvaRexArticleId)
    private data class GetUnreadArticlesParams(val beforeArticleId: ElvaRexArticleId?)
    private data class GetLatestArticlesParams(val categoryId: ElvaRexCategoryId, val page: Int)
    private data class GetWriterDetailParams(val writerId: ElvaRexWriterId)
    private data class GetWritersParams(val page: Int, val isFollowingOnly: Boolean)

    /**
     * Converts each fetched category on its own. A category whose conversion throws
     * ConvertException.ElvaRex.Category is passed to the global error callback, if one is set, and
     * then dropped, so five fetched categories with one bad entry give a list of four. Any other
     * exception propagates to getCategories.
     */
    private val getAllCategoriesStore by createCache { _: Unit ->
        elvaRexService.fetchAll().categories.mapNotNull {
            try {
                it.toDomain()
            } catch (e: ConvertException.ElvaRex.Category) {
                ErrorCallbackHolder.errorCallback?.invoke(e)
                null
            }
        }
    }
    private val getArticleStore by createCache { params: GetArticleParams ->
        elvaRexService.fetchArticle(params.articleId.value).toDomain()
    }
    /**
     * readableMore depends only on whether this page had headers: a response with 20 headers gives
     * true, and an empty one gives false. A null beforeArticleId is sent to the service as null.
     */
    private val getUnreadArticlesStore by createCache { params: GetUnreadArticlesParams ->
        val json = elvaRexService.fetchUnreadArticles(params.beforeArticleId?.value)
        ElvaRexAdditionalListItems(
            items = json.articleHeaders.map { it.toDomain() },
            readableMore = json.articleHeaders.isNotEmpty(),
        )
    }
    private val getLatestArticlesStore by createCache { params: GetLatestArticlesParams ->
        val json = elvaRexService.fetchLatest(params.categoryId.value, params.page)
        ElvaRexAdditionalListItems(
            items = json.articleHeaders.map { it.toDomain() },
            readableMore = json.articleHeaders.isNotEmpty(),
        )
    }
    /**
     * Unlike the category store, a single writer or article that fails conversion fails the whole
     * detail item, and getWriterDetailItem then returns a Failure.
     */
    private val getWriterDetailStore by createCache { params: GetWriterDetailParams ->
        val json = elvaRexService.fetchWriter(authorId = params.writerId.value)
        ElvaRexWriterDetailItem(
            writer = json.writer.toDomain(),
            articles = json.articles.map { article -> article.toDomain() },
        )
    }
    /**
     * readableMore uses the same rule as the article lists, so a page with no writers gives false.
     */
    private val getWritersStore by createCache { params: GetWritersParams ->
        elvaRexService.fetchWriters(
            page = params.page,
            onlyFollow = params.isFollowingOnly,
        ).let { json ->
            ElvaRexAdditionalWriterListItems(
                items = json.writers.map { writer -> writer.toDomain() },
                readableMore = json.writers.isNotEmpty(),
            )
        }
    }

    /**
     * Clears the stored list before writing the new JSON. A failure while editing the DataStore is
     * logged and swallowed, but an exception from the clear step is outside the try and reaches
     * the caller.
     */
    override suspend fun updateCategoriesCache(list: List<ElvaRexCategory>) {
        clearCategoriesCache()
        try {
            cacheStorage.dataStore.edit { preferences ->
                preferences[stringPreferencesKey(CacheStorage.Key.ElvaRexCategories.name)] =
                    Json.encodeToString(list)
            }
        } catch (e: Exception) {
            AppLog.error(e)
        }
    }

    override suspend fun getCategoriesCache(): List<ElvaRexCategory>? =
        try {
            // Takes only the first emission of the preferences flow, which is the current
            // snapshot. A missing key gives null without any decoding.
            cacheStorage.dataStore.data.map {
                it[stringPreferencesKey(CacheStorage.Key.ElvaRexCategories.name)]
            }.first()?.let { Json.decodeFromString<List<ElvaRexCategory>?>(it) }
        } catch (e: Exception) {
            // Read and decode errors are logged and returned as null, so callers cannot tell them
            // apart from an empty cache.
            AppLog.error(e)
            null
        }

    override suspend fun clearCategoriesCache() =
        cacheStorage.delete(CacheStorage.Key.ElvaRexCategories)

    /**
     * Unit is the only parameter, so every call uses the same store key.
     */
    override suspend fun getCategories(): Result<List<ElvaRexCategory>> = try {
        Result.Success(getAllCategoriesStore.get(Unit))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Any other failure, including conversion errors not caught in the store, is mapped to an
        // app exception and returned rather than thrown.
        Result.Failure(e.toAppException())
    }

    /**
     * Calls the service directly and invalidates no store here.
     */
    override suspend fun readArticle(articleId: ElvaRexArticleId): Result<Unit> = try {
        elvaRexService.postReadReceipt(articleId.value)
        Result.Success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * Uses the same endpoint as followWriter, with following set to false.
     */
    override suspend fun unfollowWriter(writerId: ElvaRexWriterId): Result<Unit> = try {
        elvaRexService.updateWriterFollowing(authorId = writerId.value, following = false)
        Result.Success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    override suspend fun getWriterListItems(
        page: Int,
        isFollowingOnly: Boolean,
    ): Result<ElvaRexAdditionalWriterListItems> = try {
        // page and isFollowingOnly together form the key, so the following-only list and the full
        // list for the same page are separate entries.
        Result.Success(
            getWritersStore.get(
                GetWritersParams(
                    page = page,
                    isFollowingOnly = isFollowingOnly,
                ),
            ),
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    override suspend fun followWriter(writerId: ElvaRexWriterId): Result<Unit> = try {
        elvaRexService.updateWriterFollowing(authorId = writerId.value, following = true)
        Result.Success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * A null beforeArticleId is a valid key of its own and is passed through unchanged.
     */
    override suspend fun getUnreadListItems(beforeArticleId: ElvaRexArticleId?): Result<ElvaRexAdditionalListItems> = try {
        Result.Success(
            getUnreadArticlesStore.get(
                GetUnreadArticlesParams(beforeArticleId = beforeArticleId),
            ),
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    override suspend fun getDetailItem(articleId: ElvaRexArticleId): Result<ElvaRexArticle> = try {
        Result.Success(
            getArticleStore.get(
                GetArticleParams(articleId),
            ),
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * page is passed to the service unchanged, with no range check here.
     */
    override suspend fun getListItems(categoryId: ElvaRexCategoryId, page: Int): Result<ElvaRexAdditionalListItems> = try {
        Result.Success(
            getLatestArticlesStore.get(
                GetLatestArticlesParams(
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

    override suspend fun getWriterDetailItem(writerId: ElvaRexWriterId): Result<ElvaRexWriterDetailItem> = try {
        Result.Success(
            getWriterDetailStore.get(
                GetWriterDetailParams(writerId),
            ),
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }
}
