/*
 * Checks the Lifestyle repository against a fake API that logs its series and recommendation
 * requests in the requests list. Headers exist both as typed objects and as raw JSON parsed with
 * the app's json instance, because the series calls return JsonElement lists that the repository
 * decodes itself. The three tests cover category and page mapping plus an HTTP error. They also
 * cover the top item built from one feature page and the highlight, and the detail item with its
 * series position, side lists and recommended features.
 */
package com.m3.app.android.infra.repository

import androidx.test.core.app.ApplicationProvider
import app.api.LifestyleApi
import app.lifestyle.json.LifestyleArticleCategoryJson
import app.lifestyle.json.LifestyleArticleHeaderJson
import app.lifestyle.json.LifestyleArticleHeadersJson
import app.lifestyle.json.LifestyleArticleJson
import app.lifestyle.json.LifestyleCategoriesJson
import app.lifestyle.json.LifestyleCategoryJson
import app.lifestyle.json.LifestyleSeriesJson
import app.lifestyle.json.LifestyleSeriesWithArticlesJson
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import com.m3.app.android.domain.lifestyle.model.LifestyleSeriesType
import com.m3.app.android.infra.api.json
import com.m3.app.android.infra.local.CacheStorage
import android.net.Uri
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class LifestyleRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * Every typed header carries article category 14_010 and category id 70. Passing thumbnail =
     * false keeps the URL but sets the flag to false.
     */
    private fun header(id: Int, thumbnail: Boolean = true) = LifestyleArticleHeaderJson(
        id = id,
        title = "A$id",
        articleCategories = listOf(LifestyleArticleCategoryJson(14_010, "money")),
        categoryId = 70,
        publisher = "p$id",
        thumbnail = thumbnail,
        thumbnailUrl = Uri.parse("https://l.example/$id.png"),
    )

    /**
     * Builds a feature series whose articles are typed headers with the given ids.
     */
    private fun series(id: Int, vararg articles: Int) = LifestyleSeriesWithArticlesJson(
        articles = articles.map { header(it) }, ended = false, id = id, name = "S$id", seriesType = "LifestyleFeature",
    )

    /**
     * Raw header JSON with an empty articleCategories list and a thumbnail.
     */
    private fun headerJson(id: Int) =
        """{"id":$id,"title":"A$id","articleCategories":[],"categoryId":70,"publisher":"p$id","thumbnail":true,"thumbnailUrl":"https://l.example/$id.png"}"""

    /** Series elements as the API sends them (their article lists decode only). */
    private fun seriesElement(id: Int, vararg articles: Int): JsonElement = json.parseToJsonElement(
        """{"id":$id,"name":"S$id","ended":false,"seriesType":"LifestyleFeature","articles":[${articles.joinToString(",") { headerJson(it) }}]}""",
    )

    /**
     * JUnit builds a new test instance for each test, so this log starts empty in every test.
     */
    private val requests = mutableListOf<String>()

    private val api = object : LifestyleApi {
        // Category 14_000 is expected to map to LifestyleCategoryId.Living.
        override suspend fun fetchAll(size: Int) = LifestyleCategoriesJson(
            listOf(LifestyleCategoryJson(14_000, "living", "l", readableMore = true, articleHeaders = listOf(header(1)))),
        )

        // A negative beforeArticleId throws HTTP 503. Otherwise the page is a single header whose
        // id is one below beforeArticleId.
        override suspend fun fetchArticles(categoryId: Int, size: Int, beforeArticleId: Int): LifestyleArticleHeadersJson =
            if (beforeArticleId < 0) {
                throw HttpException(Response.error<Any>(503, "".toResponseBody()))
            } else {
                LifestyleArticleHeadersJson(listOf(header(beforeArticleId - 1)))
            }

        // The highlight is series 9 with articles 30 and 31.
        override suspend fun fetchHighlight() = series(9, 30, 31)

        // The article has no thumbnail, hides sharing through showOutsideDisabled, and belongs to
        // series 4 of type "Latest". Its ranking header has no thumbnail.
        override suspend fun fetchArticle(articleId: Int) = LifestyleArticleJson(
            id = articleId, title = "T", bodyHtml = "<p/>", publisher = "pub", loginUserOnly = false, thumbnail = false,
            url = Uri.parse("https://l.example/a"), summary = "", articleCategories = emptyList(),
            rankingArticleHeaders = listOf(header(5, thumbnail = false)), relatedArticleHeaders = listOf(header(6)),
            series = LifestyleSeriesJson(id = 4, name = "Weekly", ended = false, seriesType = "Latest"),
            showOutsideDisabled = true,
        )

        override suspend fun fetchSeries(seriesType: String, pageNum: Int, size: Int): List<JsonElement> {
            requests += "series $seriesType $pageNum"
            // The page number is ignored: two series are always returned, series 2 with articles
            // 10 and 11 and series 3 with article 12.
            return listOf(seriesElement(2, 10, 11), seriesElement(3, 12))
        }

        override suspend fun fetchRecommendSeries(seriesId: Int, seriesType: String, size: Int): List<JsonElement> {
            requests += "recommend $seriesId $seriesType"
            return listOf(seriesElement(7, 20))
        }

        // Returns the headers for articleId - 1 and articleId, so article 40 sits second in its
        // series.
        override suspend fun fetchSeriesArticles(articleId: Int): List<JsonElement> =
            listOf(json.parseToJsonElement(headerJson(articleId - 1)), json.parseToJsonElement(headerJson(articleId)))
    }

    @Test
    fun categoriesAndPagesMapFromTheirJsonAndAnHttpErrorIsAFailure() = runBlocking {
        val repository = LifestyleRepositoryImpl(api, storage)
        // The fake ignores the size of 20; the single category is expected.
        val category = (repository.getAllCategories(20) as Result.Success).value.single()
        assertEquals(LifestyleCategoryId.Living, category.id)
        assertEquals(listOf(LifestyleArticleId(1)), category.items.map { it.articleId })

        // beforeArticleId 5 with size 1 returns header 4. One item fills the size of 1, so
        // readableMore is true.
        val page = (repository.getListItems(LifestyleCategoryId.Money, 5, 1) as Result.Success).value
        assertEquals(listOf(LifestyleArticleId(4)), page.items.map { it.articleId })
        assertTrue(page.readableMore)
        // beforeArticleId 8 with size 20 returns one item, fewer than 20, so there are no more.
        assertFalse((repository.getListItems(LifestyleCategoryId.Money, 8, 20) as Result.Success).value.readableMore)

        val failure = repository.getListItems(LifestyleCategoryId.Money, -1, 20) as Result.Failure
        // The 503 becomes AppException.Api.Server, keeping the status code.
        assertEquals(503, (failure.cause as AppException.Api.Server)._statusCode)
    }

    @Test
    fun topItemHoldsTheFirstFeaturePageAndTheHighlightsFirstArticle() = runBlocking {
        // A top item of size 2 asks only for page 1 of the feature series.
        val top = (LifestyleRepositoryImpl(api, storage).getTopItem(2) as Result.Success).value
        assertEquals(listOf("series LifestyleFeature 1"), requests)
        assertEquals(listOf("S2", "S3"), top.features.map { it.title })
        assertTrue(top.featureReadableMore)
        // Two series fill the size of 2, so more may follow, and the next page is 2.
        assertEquals(2, top.featureNextPageNum)
        // The highlight takes its series' first article, 30, and that series' title.
        assertEquals(LifestyleArticleId(30), top.highlight?.articleId)
        assertEquals("S9", top.highlight?.seriesTitle)
    }

    @Test
    fun detailCarriesItsSeriesPlaceListsAndRecommendedFeatures() = runBlocking {
        val detail = (LifestyleRepositoryImpl(api, storage).getDetailItem(40) as Result.Success).value
        // showOutsideDisabled = true makes the detail unshareable.
        assertFalse(detail.isShareable)
        // An empty articleCategories list gives no category id.
        assertNull(detail.articleCategoryId)
        assertEquals(LifestyleSeriesType.Latest, detail.series?.type)
        // Article 40 is second in its series list of [39, 40], so its number is 2.
        assertEquals(2, detail.series?.number)
        assertEquals(listOf(LifestyleArticleId(39), LifestyleArticleId(40)), detail.series?.articles?.map { it.id })
        // The ranking header's thumbnail flag is false, so the URL is dropped even though the JSON
        // has one.
        assertNull(detail.rankingArticles.single().thumbnailUrl)
        // Related article headers become latestArticles, keeping header 6's publisher.
        assertEquals("p6", detail.latestArticles.single().publisherName)
        // Recommendations are asked with the article's series id 4 and type Latest. No feature
        // page is requested.
        assertEquals(listOf("recommend 4 Latest"), requests)
        // The recommended feature takes the id of series 7's first article, 20.
        assertEquals(LifestyleArticleId(20), detail.recommendFeatures.single().id)
    }
}
