/*
 * Tests MitaRoRepositoryImpl with FakeService. The fake serves one category, id 2, from getAll.
 * Every article-page request gets the same header list, except requests for the ranking category,
 * and each page request is recorded. The tests check that headers without a blockTitle are dropped
 * from categories and how readableMore depends on the requested size. They also check that
 * getArticle includes ranking articles, and that one ranking header without a thumbnail fails the
 * whole detail.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.PColumnService
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.domain.mitaro.model.MitaRoCategoryId
import com.m3.app.android.infra.local.CacheStorage
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import mitaro.json.MitaRoArticleHeaderJson
import mitaro.json.MitaRoArticleHeadersJson
import mitaro.json.MitaRoArticleJson
import mitaro.json.MitaRoCategoriesJson
import mitaro.json.MitaRoCategoryJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MitaRoRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())
    /**
     * Shared by every header so that only the id, blockTitle and thumbnail differ between them.
     */
    private val publishedAt = ZonedDateTime.parse("2024-03-05T10:00:00+09:00")

    /**
     * blockTitle and thumbnail are nullable so a test can build headers the repository must skip
     * or reject. The thumbnail defaults to a URL built from the id.
     */
    private fun header(id: Int, blockTitle: String?, thumbnail: Uri? = Uri.parse("https://www.example/$id.png")) =
        MitaRoArticleHeaderJson(id, "title $id", blockTitle, publishedAt, thumbnail, "s", "series")

    /**
     * latest backs getAll and every non-ranking page. ranking is returned when the category id
     * equals MitaRoCategoryId.Ranking.value.
     */
    private class FakeService(val latest: List<MitaRoArticleHeaderJson>, val ranking: List<MitaRoArticleHeaderJson>) : PColumnService {
        // One entry per getArticles call, in call order, as (categoryId, beforeArticleId, size).
        val pageRequests = mutableListOf<Triple<Int, Int?, Int>>()

        override suspend fun getAll(size: Int) = MitaRoCategoriesJson(
            listOf(MitaRoCategoryJson(2, "Latest", "L", true, latest)),
        )

        // Echoes articleId, so a test can see which id the repository asked for.
        override suspend fun getArticle(articleId: Int) = MitaRoArticleJson(
            id = articleId,
            title = "article",
            body = "<p>body</p>",
            stylesheetLink = "https://www.example/a.css",
            publishedAt = ZonedDateTime.parse("2024-03-05T10:00:00+09:00"),
            url = Uri.parse("https://www.example/a/$articleId"),
            seriesCode = "s",
            seriesTitle = "series",
            sameSeriesArticleHeaders = emptyList(),
        )

        override suspend fun getArticles(categoryId: Int, beforeArticleId: Int?, size: Int): MitaRoArticleHeadersJson {
            pageRequests += Triple(categoryId, beforeArticleId, size)
            return MitaRoArticleHeadersJson(if (categoryId == MitaRoCategoryId.Ranking.value) ranking else latest)
        }
    }

    @Test
    fun aHeaderWithoutBlockTitleIsSkippedAndAFullPageCanReadMore() = runBlocking {
        // Header 2 has no blockTitle, and ranking is empty.
        val service = FakeService(listOf(header(1, "one"), header(2, null), header(3, "three")), emptyList())
        val repository = MitaRoRepositoryImpl(service, storage)

        // single() fails if there is not exactly one category. The fake's id 2 maps to Latest.
        val category = (repository.getCategories(20) as Result.Success).value.single()
        assertEquals(MitaRoCategoryId.Latest, category.id)
        // Header 2, which lacks a blockTitle, is absent from the category items.
        assertEquals(listOf(MitaRoArticleId(1), MitaRoArticleId(3)), category.items.map { it.id })

        // Both page calls get the same three headers back, one without a blockTitle. Asking for
        // size 2 gives readableMore true, and asking for 3 gives false.
        val full = (repository.getArticles(MitaRoCategoryId.Latest, 10, 2) as Result.Success).value
        assertTrue(full.readableMore)
        // Latest is sent as 2, and beforeArticleId 10 and size 2 pass through in that order.
        assertEquals(Triple(2, 10, 2), service.pageRequests.last())

        val short = (repository.getArticles(MitaRoCategoryId.Latest, 10, 3) as Result.Success).value
        assertFalse(short.readableMore)
    }

    @Test
    fun aRankingArticleWithoutThumbnailFailsTheDetail() = runBlocking {
        // The ranking list has one header, and it has a thumbnail.
        val ok = FakeService(listOf(header(1, "one")), listOf(header(5, "five")))
        // The fake echoes the requested id, so the detail id is 9.
        val detail = (MitaRoRepositoryImpl(ok, storage).getArticle(9) as Result.Success).value
        assertEquals(MitaRoArticleId(9), detail.id)
        // header(5, "five") has title "title 5" and blockTitle "five". The ranking title is
        // "five", so it comes from blockTitle.
        assertEquals(listOf("five"), detail.rankingArticles.map { it.title })

        // Unlike a header without a blockTitle in a category, a ranking header without a thumbnail
        // is not skipped: getArticle returns a Failure.
        val broken = FakeService(listOf(header(1, "one")), listOf(header(5, "five", thumbnail = null)))
        assertTrue(MitaRoRepositoryImpl(broken, storage).getArticle(9) is Result.Failure)
    }
}
