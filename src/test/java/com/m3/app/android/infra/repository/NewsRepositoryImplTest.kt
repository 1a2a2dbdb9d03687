/*
 * Tests NewsRepositoryImpl with a fixed NewsService and a CommunityApi proxy that fails on any
 * call. The first test checks that category 2 maps to Latest and that categories round-trip
 * through the cache until cleared. The second checks hasMoreFlag for additional pages: one item
 * against size 1 gives true, and one item against size 20 gives false. It also checks that an
 * UnknownHostException becomes a Failure with AppException.Network.
 */
package com.m3.app.android.infra.repository

import androidx.test.core.app.ApplicationProvider
import api.news.NewsArticleHeaderJson
import api.news.NewsArticleHeadersJson
import api.news.NewsArticleJson
import api.news.NewsCategoriesJson
import api.news.NewsCategoryJson
import app.api.CommunityApi
import app.api.NewsService
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.news.model.NewsCategoryId
import com.m3.app.android.infra.local.CacheStorage
import java.lang.reflect.Proxy
import java.net.UnknownHostException
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * Every call throws with the method name; the arguments are ignored.
     */
    private val community = Proxy.newProxyInstance(CommunityApi::class.java.classLoader, arrayOf(CommunityApi::class.java)) { _, method, _ ->
        error("unused: ${method.name}")
    } as CommunityApi

    /**
     * Even ids have a thumbnail. categoryId defaults to 1 and can be overridden.
     */
    private fun header(id: Int, categoryId: Int = 1) = NewsArticleHeaderJson(
        id = id,
        title = "title $id",
        categoryId = categoryId,
        publisher = "publisher",
        publishedAt = ZonedDateTime.parse("2024-03-05T10:00:00+09:00"),
        thumbnail = id % 2 == 0,
        articleCategories = emptyList(),
    )

    /**
     * getAllNews gives one category, id 2, with two headers; the second header has categoryId 8.
     */
    private val api = object : NewsService {
        override suspend fun getAllNews(size: Int) = NewsCategoriesJson(
            listOf(NewsCategoryJson(2, "latest", "l", readableMore = true, articleHeaders = listOf(header(1), header(2, categoryId = 8)))),
        )

        override suspend fun getArticle(articleId: Int): NewsArticleJson = error("unused")

        // A negative beforeArticleId throws UnknownHostException. Any other value returns one
        // header whose id is one below it.
        override suspend fun getArticles(categoryId: Int, size: Int, beforeArticleId: Int): NewsArticleHeadersJson =
            if (beforeArticleId < 0) throw UnknownHostException("offline") else NewsArticleHeadersJson(listOf(header(beforeArticleId - 1)))
    }

    @Test
    fun savedCategoriesAreReadBackUntilCleared() = runBlocking {
        val repository = NewsRepositoryImpl(community, api, storage)
        val categories = (repository.getAllCategories(20) as Result.Success).value
        assertEquals(NewsCategoryId.Latest, categories[0].id)

        repository.updateCategoriesCache(categories)
        assertEquals(categories, repository.getCategoriesCache())
        repository.clearCache()
        assertNull(repository.getCategoriesCache())
    }

    @Test
    fun aPageHasMoreOnlyWhenFullAndAFailedRequestIsAFailure() = runBlocking {
        val repository = NewsRepositoryImpl(community, api, storage)
        // beforeArticleId 5 returns header 4. One item for size 1 fills the page, so hasMoreFlag
        // is true.
        val page = (repository.getAdditionalListItems(NewsCategoryId.Latest, NewsArticleId(5), 1) as Result.Success).value
        assertEquals(listOf(NewsArticleId(4)), page.items.map { it.articleId })
        assertTrue(page.hasMoreFlag)
        // beforeArticleId 9 returns one item against size 20, so hasMoreFlag is false.
        assertEquals(false, (repository.getAdditionalListItems(NewsCategoryId.Latest, NewsArticleId(9), 20) as Result.Success).value.hasMoreFlag)

        // Id -1 makes the fake throw UnknownHostException.
        val failure = repository.getAdditionalListItems(NewsCategoryId.Latest, NewsArticleId(-1), 20)
        assertTrue((failure as Result.Failure).cause is AppException.Network)
    }
}
