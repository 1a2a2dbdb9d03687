/*
 * Checks category loading, caching, article detail and paging of the ElvaRex repository against a
 * fake API. fetchAll returns two categories, and the second holds a header without a thumbnail.
 * fetchArticle returns a series article only for id 5. fetchLatest throws UnknownHostException for
 * a negative page and returns an empty list otherwise, and every other call throws. The first test
 * swaps the static ErrorCallbackHolder callback to collect reported conversion errors. It restores
 * the previous callback in finally, so the shared static does not leak into other tests.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.ElvaRexApi
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.elvarex.ElvaRexSeriesType
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.local.CacheStorage
import elvarex.ElvaRexArticleHeaderJson
import elvarex.ElvaRexArticleJson
import elvarex.ElvaRexCategoriesJson
import elvarex.ElvaRexCategoryJson
import elvarex.ElvaRexLatestJson
import elvarex.ElvaRexUnreadArticlesJson
import elvarex.ElvaRexWriterDetailJson
import elvarex.ElvaRexWritersJson
import errors.ErrorCallbackHolder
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
class ElvaRexRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())
    /**
     * One fixed timestamp is used for every published date.
     */
    private val date: ZonedDateTime = ZonedDateTime.parse("2024-03-05T10:00:00+09:00")

    /**
     * Passing thumbnail = false gives a null thumbnail URL. The test expects that to make the
     * category fail conversion.
     */
    private fun header(id: Int, thumbnail: Boolean = true) = ElvaRexArticleHeaderJson(
        id = id,
        title = "title $id",
        thumbnailUrl = if (thumbnail) Uri.parse("https://example.com/$id.png") else null,
        publishedAt = date,
        publisher = "publisher",
    )

    /**
     * Only articleType varies. The single series header has id 6, and the body is "<p>body</p>".
     */
    private fun article(articleType: String) = ElvaRexArticleJson(
        id = 5, title = "title", body = "<p>body</p>", publishedAt = date, publisher = "publisher",
        url = "https://example.com/5", publisherOccupation = "doctor", publisherProfile = "profile",
        publisherImageUrl = "https://example.com/p.png",
        seriesArticleHeaders = listOf(ElvaRexArticleJson.SeriesArticleHeader(6, "next", "publisher", date)),
        articleType = articleType, articleTypeTitle = "series", css = listOf("a.css"), js = emptyList(), writerId = 7,
    )

    private val api = object : ElvaRexApi {
        // Category 2 has a header with a thumbnail. Category 3's only header has none.
        override suspend fun fetchAll() = ElvaRexCategoriesJson(
            listOf(
                ElvaRexCategoryJson(2, "latest", "l", readableMore = true, articleHeaders = listOf(header(1))),
                ElvaRexCategoryJson(3, "ranking", "r", readableMore = true, articleHeaders = listOf(header(2, thumbnail = false))),
            ),
        )

        // Id 5 gets articleType "SERIES", and any other id gets "OTHER".
        override suspend fun fetchArticle(articleId: Int) = article(if (articleId == 5) "SERIES" else "OTHER")

        // A negative page stands for being offline, and any other page is an empty list.
        override suspend fun fetchLatest(categoryId: Int, page: Int): ElvaRexLatestJson =
            if (page < 0) throw UnknownHostException("offline") else ElvaRexLatestJson(emptyList())

        override suspend fun fetchWriter(authorId: Int): ElvaRexWriterDetailJson = error("unused")
        override suspend fun postReadReceipt(articleId: Int) = error("unused")
        override suspend fun updateWriterFollowing(authorId: Int, following: Boolean) = error("unused")
        override suspend fun fetchUnreadArticles(beforeArticleId: Int?): ElvaRexUnreadArticlesJson = error("unused")
        override suspend fun fetchWriters(page: Int, onlyFollow: Boolean): ElvaRexWritersJson = error("unused")
    }

    @Test
    fun aCategoryThatFailsConversionIsReportedAndDroppedAndTheRestIsCached() = runBlocking {
        val reported = mutableListOf<Throwable>()
        // The callback is global, so the old one is kept and put back in finally.
        val previous = ErrorCallbackHolder.errorCallback
        ErrorCallbackHolder.errorCallback = { reported += it }
        try {
            val repository = ElvaRexRepositoryImpl(api, storage)
            val categories = (repository.getCategories() as Result.Success).value
            // Only category 2 survives conversion; category 3 is dropped instead of failing the
            // whole call.
            assertEquals(listOf(ElvaRexCategoryId.Id2), categories.map { it.id })
            // Exactly one error is reported, and it is a category conversion exception.
            assertTrue(reported.single() is ConvertException.ElvaRex.Category)

            // The converted categories must round-trip through the cache unchanged.
            repository.updateCategoriesCache(categories)
            assertEquals(categories, repository.getCategoriesCache())
            repository.clearCategoriesCache()
            // After clearCategoriesCache the categories cache reads back as null.
            assertNull(repository.getCategoriesCache())
        } finally {
            ErrorCallbackHolder.errorCallback = previous
        }
    }

    @Test
    fun theArticleIsReadIntoTheDetailModelAndFailuresComeBackAsResults() = runBlocking {
        val repository = ElvaRexRepositoryImpl(api, storage)
        val detail = (repository.getDetailItem(ElvaRexArticleId(5)) as Result.Success).value
        // The article type "SERIES" maps to ElvaRexSeriesType.SERIES.
        assertEquals(ElvaRexSeriesType.SERIES, detail.articleType)
        // The series headers are mapped by id, here the single header 6.
        assertEquals(listOf(6), detail.seriesArticleHeaders.map { it.id })
        assertEquals("<p>body</p>", detail.body)

        // Id 4 gets articleType "OTHER", and the repository returns a failure rather than
        // throwing.
        assertTrue(repository.getDetailItem(ElvaRexArticleId(4)) is Result.Failure)
        val failure = repository.getListItems(ElvaRexCategoryId.Id2, -1)
        // Page -1 makes the fake throw UnknownHostException, which becomes AppException.Network.
        assertTrue((failure as Result.Failure).cause is AppException.Network)
        // An empty page means there is nothing more to read, so readableMore is false.
        assertEquals(false, (repository.getListItems(ElvaRexCategoryId.Id2, 1) as Result.Success).value.readableMore)
    }
}
