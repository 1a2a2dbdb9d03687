/*
 * Checks that a decoded news header maps its category code and thumbnail flag onto the domain
 * model. Each header is built from one JSON text with article id 42.
 */
package api.news

import com.m3.app.android.domain.news.model.NewsArticleCategoryId
import com.m3.app.android.domain.news.model.NewsImageId
import com.m3.app.android.infra.api.json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsArticleHeaderJsonTest {
    private fun header(categoryId: Int, thumbnail: Boolean) = json.decodeFromString(
        NewsArticleHeaderJson.serializer(),
        """{"id":42,"title":"Headline","categoryId":$categoryId,"publisher":"Daily","thumbnail":$thumbnail,
           "publishedAt":"2024-05-01T07:00:00+09:00","articleCategories":[{"id":1,"name":"News"}]}""",
    ).toDomainModel()

    @Test
    fun knownCategoryCodesMapToTheirNamedIds() {
        // assertSame expects the known codes 1 and 8 to return the shared named instances. The
        // unknown code 99 still keeps its raw value.
        assertSame(NewsArticleCategoryId.News, header(1, thumbnail = true).articleCategoryId)
        assertSame(NewsArticleCategoryId.IryoIshin, header(8, thumbnail = true).articleCategoryId)
        assertEquals(99, header(99, thumbnail = true).articleCategoryId.value)
    }

    @Test
    fun imageIdIsTheArticleIdOnlyWhenThereIsAThumbnail() {
        // The image id reuses the article id 42 when thumbnail is true, and is null when it is
        // false.
        assertEquals(NewsImageId(42), header(1, thumbnail = true).imageId)
        assertNull(header(1, thumbnail = false).imageId)
    }
}
