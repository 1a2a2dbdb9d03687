/*
 * Checks how news category and article ids turn into EOP log values, and which page and element id
 * NewsEopLogger derives from them.
 */
package news

import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.news.model.NewsArticleCategoryId
import com.m3.app.android.domain.news.model.NewsCategoryId
import measurement.NewsEopCategory
import com.m3.app.shared.feature.eop.NewsEopLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** How the news tab names its categories, pages and articles in the EOP log. */
class NewsEopMappingTest {

    @Test
    fun categoriesAreLoggedByTheirTabAndOthersByTheirId() {
        assertEquals(NewsEopCategory.New, NewsCategoryId.Latest.toEopCategory())
        // Category number 4 maps to Ishin, just like the named tabs.
        assertEquals(NewsEopCategory.Ishin, NewsCategoryId.fromValue(4).toEopCategory())
        // A category number with no tab of its own keeps that number in Custom(12).
        assertEquals(NewsEopCategory.Custom(12), NewsCategoryId.fromValue(12).toEopCategory())
    }

    @Test
    fun onlyTheRankingTabHasItsOwnPageAndTopHasNone() {
        assertEquals(TrackingKey.NewsRanking, NewsEopLogger.toPage(NewsEopCategory.Ranking))
        // A custom category is logged under the NewsTop page, while Top itself gets no page
        // (null).
        assertEquals(TrackingKey.NewsTop, NewsEopLogger.toPage(NewsEopCategory.Custom(12)))
        assertNull(NewsEopLogger.toPage(NewsEopCategory.Top))
    }

    @Test
    fun articlesOutsideNewsAndIshinAreUnknownAndIdsKeepTheirLastSixDigits() {
        assertEquals(EopArticleCategory.Ishin, NewsArticleCategoryId.IryoIshin.toEopArticleCategory())
        assertEquals(EopArticleCategory.Unknown, NewsArticleCategoryId.Other(5).toEopArticleCategory())
        // For 1234567, the leading 1 is dropped and "234567" remains.
        assertEquals("234567", NewsEopLogger.toElementId(EopArticleId(1234567)))
    }
}
