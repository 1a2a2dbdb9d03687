package app.discover.json

import app.discover.content.DiscoverEnqueteContent
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.api.json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiscoverContentJsonTest {
    /**
     * Only contentId, contentType, marked and answerPoint vary. The url embeds the id, and
     * actionPoint is always 0.
     */
    private fun item(contentType: String, contentId: String = "5", marked: Boolean = false, answerPoint: Int = 0) =
        json.decodeFromString(
            DiscoverContentJson.serializer(),
            """{"contentId":"$contentId","contentType":"$contentType","title":"T","url":"https://x.example/$contentId",
               "startDatetime":"2024-05-01T10:00:00+09:00","marked":$marked,"actionPoint":0,"answerPoint":$answerPoint}""",
        )

    @Test
    fun enqueteReadsAnswerPointAsM3PointAndMarkedAsAnswered() {
        val answered = item("enquete", contentId = "e1", marked = true, answerPoint = 0).toDomain() as DiscoverEnqueteContent

        // An answerPoint of 0 gives no point at all rather than a zero point, while marked true
        // becomes hasAnswered.
        assertNull(answered.m3Point)
        assertEquals(true, answered.hasAnswered)
        // A positive answerPoint, 5 here, is carried into the value of m3Point.
        assertEquals(5, (item("enquete", answerPoint = 5).toDomain() as DiscoverEnqueteContent).m3Point?.value)
    }

    @Test
    fun unknownContentTypeThrows() {
        // A contentType with no matching branch fails conversion instead of being skipped.
        assertThrows(ConvertException.Discover.Content::class.java) { item("video").toDomain() }
    }

    @Test
    fun nonNumericIdForAnIntIdTypeThrows() {
        // The conference type needs a numeric id, so "12a" fails conversion instead of reaching a
        // domain object.
        assertThrows(ConvertException.Discover.Content::class.java) { item("conference", contentId = "12a").toDomain() }
    }

    @Test
    fun dorranexItemWithoutThumbnailLabelThrows() {
        // The helper JSON has no thumbnail label field, which the "mymr" type requires, so
        // conversion throws.
        assertThrows(ConvertException.Discover.Content::class.java) { item("mymr", contentId = "m1").toDomain() }
    }
}
