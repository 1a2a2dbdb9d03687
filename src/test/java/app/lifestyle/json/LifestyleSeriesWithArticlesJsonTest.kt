/*
 * Decodes a LifestyleSeriesWithArticlesJson series whose articles array is spliced in as raw text.
 * It checks the two mappings, toFeature and toRecommendFeature. Both read their date and image
 * from the first article, and a series with no articles fails conversion.
 */
package app.lifestyle.json

import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.api.json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifestyleSeriesWithArticlesJsonTest {
    /**
     * The articles argument is inserted between the brackets as is, so an empty string yields an
     * empty array.
     */
    private fun series(articles: String) = json.decodeFromString(
        LifestyleSeriesWithArticlesJson.serializer(),
        """{"id":2,"name":"Weekend","ended":false,"seriesType":"ranking","articles":[$articles]}""",
    )

    /**
     * publishedAt uses the id as the day of month, so ids must be 1 to 9 to form a valid date. The
     * thumbnail flag is independent of thumbnailUrl, which is always present.
     */
    private fun article(id: Int, thumbnail: Boolean) =
        """{"id":$id,"title":"A$id","articleCategories":[],"categoryId":70,"publisher":"p",
           "publishedAt":"2024-05-0${id}T09:00:00+09:00","thumbnail":$thumbnail,"thumbnailUrl":"https://l.example/$id.png"}"""

    @Test
    fun featureListsTheArticlesInOrderWithTheFirstArticlesDateAndCategoryImage() {
        // Two articles are joined with a comma to build the array in order: id 1, then id 2.
        val feature = series(article(1, true) + "," + article(2, false)).toFeature()

        assertEquals(listOf(LifestyleArticleId(1), LifestyleArticleId(2)), feature.articleIdList)
        assertEquals("Weekend", feature.title)
        // Day 1 comes from the first article, and the second article's day 2 is ignored.
        assertEquals(1, feature.publishedAt?.dayOfMonth)
        // imageId is the first article's categoryId, 70.
        assertEquals(70, feature.imageId.value)
    }

    @Test
    fun recommendFeatureShowsTheImageOnlyWhenTheFirstArticleHasAThumbnail() {
        // With the flag true, the first article's thumbnailUrl is used. With it false, the url is
        // dropped even though it is present in the JSON.
        assertEquals("/1.png", series(article(1, true)).toRecommendFeature().imageUrl?.path)
        assertNull(series(article(1, false)).toRecommendFeature().imageUrl)
    }

    @Test
    fun seriesWithoutArticlesThrows() {
        // An empty articles array leaves nothing to take a date or image from, so toFeature throws
        // ConvertException.Lifestyle.Feature.
        assertThrows(ConvertException.Lifestyle.Feature::class.java) { series("").toFeature() }
    }
}
