/*
 * Decodes BraviRo article header and category JSON with the shared json instance. It checks zoned
 * date parsing, an optional publishedAt, and which keys fill the category fields.
 */
package app.qualevan

import com.m3.app.android.infra.api.json
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BraviRoArticleHeaderTest {
    @Test
    fun headersDecodeDatesAndTreatPublishedAtAsOptional() {
        val text = """{"articleHeaders":[
            {"id":1,"title":"A","publisher":"P","publishedAt":"2024-05-01T10:00:00+09:00","thumbnail":true,"categoryId":3},
            {"id":2,"title":"B","publisher":"P","thumbnail":false,"categoryId":3}]}"""

        // The headers are read straight from the decoded JSON classes; no domain mapping is
        // involved.
        val headers = json.decodeFromString(BraviRoArticleHeadersJson.serializer(), text).articleHeaders

        // The +09:00 offset in the text is kept on the parsed value rather than converted to
        // another zone.
        assertEquals(ZoneOffset.ofHours(9), headers[0].publishedAt?.offset)
        assertEquals(10, headers[0].publishedAt?.hour)
        // The second header has no publishedAt key and decodes with null instead of failing.
        assertNull(headers[1].publishedAt)
    }

    @Test
    fun categoryReadsIdAndNameKeys() {
        val category = json.decodeFromString(BraviRoArticleCategory.serializer(), """{"id":5,"name":"Cardio"}""")

        // The keys id and name fill categoryId and categoryName.
        assertEquals(5, category.categoryId)
        assertEquals("Cardio", category.categoryName)
    }
}
