package elvarex

import com.m3.app.android.domain.elvarex.model.ElvaRexAuthorId
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.api.json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ElvaRexJsonTest {
    /**
     * single() fails the test unless the payload yields exactly one category.
     */
    private fun category(header: String) = json.decodeFromString(
        ElvaRexCategoriesJson.serializer(),
        """{"categories":[{"id":9,"name":"Writers","shortName":"W","readableMore":true,"articleHeaders":[$header]}]}""",
    ).categories.single()

    @Test
    fun categoryKeepsAnUnknownIdAndConvertsItsArticles() {
        val domain = category(
            """{"id":3,"title":"T","thumbnailUrl":"https://e.example/3.png","publishedAt":"2024-05-01T10:00:00+09:00","publisher":"P","rank":1}""",
        ).toDomain()

        // Category number 9 is kept as Unknown(9) instead of being rejected.
        assertEquals(ElvaRexCategoryId.Unknown(9), domain.id)
        val article = domain.items.single() as ElvaRexListItem.Article
        // The header's rank of 1 is carried onto the article.
        assertEquals(1, article.rank)
        assertEquals("https://e.example/3.png", article.thumbnailUrl.toString())
    }

    /**
     * An article without thumbnailUrl makes the whole category conversion throw Category, rather
     * than dropping just that article.
     */
    @Test(expected = ConvertException.ElvaRex.Category::class)
    fun anArticleWithoutThumbnailFailsTheCategory() {
        category("""{"id":3,"title":"T","publishedAt":"2024-05-01T10:00:00+09:00","publisher":"P"}""").toDomain()
    }

    @Test
    fun writerHeaderUsesTheLatestSeriesTitleAndWriterArticleReadIsNotUnread() {
        val writers = json.decodeFromString(
            ElvaRexWritersJson.serializer(),
            """{"writers":[{"id":12,"name":"N","latestArticleFeatureOrSeriesTitle":"S","occupationsName":"O",
              "accountImage":"https://e.example/a.png","categoryName":"C","lastPublishedAt":"2024-05-01T10:00:00+09:00","followed":true}]}""",
        ).writers.map { it.toDomain() }
        val article = json.decodeFromString(
            ElvaRexWriterArticleJson.serializer(),
            """{"id":4,"title":"T","eyeCatchingImage":"https://e.example/4.png","publishedAt":"2024-05-01T10:00:00+09:00","featureOrSeriesTitle":"F","read":true}""",
        ).toDomain()

        // The numeric writer id 12 becomes the text id "12".
        assertEquals(ElvaRexAuthorId("12"), writers.single().id)
        // The writer's title comes from latestArticleFeatureOrSeriesTitle.
        assertEquals("S", writers.single().title)
        // With read set to true, the article is not unread.
        assertFalse(article.isUnread)
    }
}
