/*
 * Loads news categories, paged article lists and article detail for the domain layer, putting each
 * remote fetch behind a store built by createCache and keyed by a private params data class. Each
 * public fetch method turns the store result into a Result: coroutine cancellation is rethrown so
 * the caller's scope still cancels, and any other throwable becomes a Failure via toAppException.
 * Category lists can also be saved to CacheStorage under the News key, where save and read errors
 * are logged and swallowed. Article detail fetches the article first, then, when allowed, fetches
 * the community data in parallel.
 */
package com.m3.app.android.infra.repository

import app.api.CommunityApi
import app.api.NewsService
import app.core.createCache
import app.core.toAppException
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.news.NewsRepository
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.news.model.NewsCategory
import com.m3.app.android.domain.news.model.NewsCategoryId
import com.m3.app.android.infra.local.CacheStorage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import logging.AppLog
import model.NewsArticleCommunity
import model.NewsArticleDetail
import model.NewsArticleHeader
import model.NewsArticlePage
import model.ReplyTargetId
import org.mobilenativefoundation.store.store5.impl.extensions.get

internal class NewsRepositoryImpl(
    private val communityService: CommunityApi,
    private val newsService: NewsService,
    private val cacheStorage: CacheStorage,
) : NewsRepository {
    /**
     * Save errors are only logged, so the caller cannot tell whether the categories were stored.
     */
    override suspend fun updateCategoriesCache(categories: List<NewsCategory>) {
        try {
            cacheStorage.save(CacheStorage.Key.News, categories)
        } catch (e: Exception) {
            AppLog.error(e)
        }
    }

    /**
     * Any exception while reading is logged and turned into null, so a read failure looks the same
     * as a null result from the storage.
     */
    override suspend fun getCategoriesCache(): List<NewsCategory>? {
        return try {
            cacheStorage.get<List<NewsCategory>>(CacheStorage.Key.News)
        } catch (e: Exception) {
            AppLog.error(e)
            null
        }
    }

    /**
     * Unlike save and read, delete errors are not caught and reach the caller. Only the Key.News
     * entry is removed; the createCache stores are not touched here.
     */
    override suspend fun clearCache() {
        cacheStorage.delete(CacheStorage.Key.News)
    }

    override suspend fun getAllCategories(size: Int): Result<List<NewsCategory>> = try {
        Result.Success(getAllCategoriesStore.get(GetAllCategoriesParams(size)))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    override suspend fun getAdditionalListItems(
        categoryId: NewsCategoryId,
        lastArticleId: NewsArticleId,
        size: Int
    ): Result<NewsArticlePage> = try {
        Result.Success(getAdditionalListItemsStore.get(GetAdditionalListItemsParams(categoryId, lastArticleId, size)))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    override suspend fun getDetailItem(
        articleId: NewsArticleId,
        isCommunityEnable: Boolean
    ): Result<NewsArticleDetail> = try {
        Result.Success(getDetailItemStore.get(GetDetailItemParams(articleId, isCommunityEnable)))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * Equal size values give equal data class keys, so calls with the same size go to the same
     * store entry.
     */
    private val getAllCategoriesStore by createCache { params: GetAllCategoriesParams ->
        newsService.getAllNews(size = params.size).categories.map { item ->
            NewsCategory(
                id = NewsCategoryId.fromValue(item.id),
                name = item.name,
                shortName = item.shortName,
                readableMore = item.readableMore,
                items = item.articleHeaders.map { header -> header.toDomainModel() },
            )
        }
    }

    private data class GetAllCategoriesParams(
        val size: Int,
    )

    /**
     * The service is asked for articles before lastArticleId, so each call continues from the last
     * article the caller already holds.
     */
    private val getAdditionalListItemsStore by createCache { params: GetAdditionalListItemsParams ->
        newsService.getArticles(
            categoryId = params.categoryId.value,
            size = params.size,
            beforeArticleId = params.lastArticleId.value,
        ).let { page ->
            val headers = page.articleHeaders.map { article -> article.toDomainModel() }
            // More pages are assumed whenever a full page came back. For example, with size 20, 20
            // headers give true and 15 give false. A final page of exactly 20 still reports true,
            // and only the next call shows there is nothing left.
            NewsArticlePage(
                items = headers,
                hasMoreFlag = headers.size == params.size,
            )
        }
    }

    private data class GetAdditionalListItemsParams(
        val categoryId: NewsCategoryId,
        val lastArticleId: NewsArticleId,
        val size: Int,
    )

    private val getDetailItemStore by createCache { params: GetDetailItemParams ->
        val newsArticleJson = newsService.getArticle(params.articleId.value)
        /**
         * coroutineScope ties the async calls to this load. If any of them fails, its siblings are
         * cancelled and the whole detail fetch fails.
         */
        coroutineScope {
            val topicId = newsArticleJson.topicId
            // Community data is fetched only when the caller enables it and the article has a
            // topicId. Otherwise community stays null.
            val communityJsons = if (params.isCommunityEnable && topicId != null) {
                val communityTopicContainerJsonDeferred = async {
                    communityService.getTopic(topicId = topicId)
                }
                val communityCommentsAndNewsArticleJsonDeferred = async {
                    // One item from the first page is enough, because only the news article or the
                    // first comment is used as the reply target.
                    communityService.getComments(topicId = topicId, page = 1, pageSize = 1)
                }
                val communityNicknameJsonDeferred = async {
                    communityService.getNickname(topicId)
                }
                val topicContainer = communityTopicContainerJsonDeferred.await()
                val comments = communityCommentsAndNewsArticleJsonDeferred.await()
                val nickname = communityNicknameJsonDeferred.await().nickname
                // Without a nickname for this topic, fall back to the user's nickname settings
                val nicknameState = if (nickname != null) {
                    NicknameState.Using(Nickname(nickname, true))
                } else {
                    // This call runs only after all three parallel calls have finished, so the
                    // fallback adds a sequential round trip.
                    communityService.getNicknames().toNicknameState()
                }
                Triple(topicContainer.topic, comments, nicknameState)
            } else {
                null
            }
            // The type is compared ignoring case. articleCategories is filled only for that type
            // and is an empty list for any other. An empty summary becomes null. The reply target
            // prefers the article's community news entry, then the first comment, and is null if
            // neither exists.
            NewsArticleDetail(
                id = newsArticleJson.id,
                bodyHtml = newsArticleJson.bodyHtml,
                isIryoishin = newsArticleJson.type.equals("IRYOISHIN", ignoreCase = true),
                title = newsArticleJson.title,
                publishedAt = newsArticleJson.publishedAt,
                url = newsArticleJson.url,
                summary = newsArticleJson.summary.takeIf { it.isNotEmpty() },
                articleCategories = newsArticleJson.articleCategories
                    .takeIf { newsArticleJson.type.equals("IRYOISHIN", ignoreCase = true) }
                    .orEmpty()
                    .map { item -> item.name },
                publisher = newsArticleJson.publisher,
                relatedHeaders = newsArticleJson.relatedArticleHeaders.map { item ->
                    NewsArticleHeader(
                        id = item.id,
                        title = item.title,
                        publisher = item.publisher,
                    )
                },
                community = communityJsons?.let { (topic, comments, nicknameState) ->
                    NewsArticleCommunity(
                        topicId = topic.id,
                        countOfCommunity = topic.commentCount,
                        nicknameState = nicknameState,
                        replyTargetId = comments.newsArticle?.let { newsArticle -> ReplyTargetId.CommunityNewsArticle(newsArticle.id) }
                            ?: comments.comments.firstOrNull()?.let { re -> ReplyTargetId.CommunityComment(re.id) },
                    )
                },
            )
        }
    }

    /**
     * isCommunityEnable is part of the key, so fetches with and without community data are stored
     * separately.
     */
    private data class GetDetailItemParams(
        val articleId: NewsArticleId,
        val isCommunityEnable: Boolean,
    )
}
