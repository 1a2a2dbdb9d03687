/*
 * Checks that a list of DiscoverContent values survives a round trip through kotlinx.serialization
 * JSON. Two subtypes are encoded through a list serializer built on the base serializer. The raw
 * JSON is then inspected for each element's type key, and the text is decoded back and compared
 * with the input.
 */
package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.enquete.model.EnqueteCollectorId
import com.m3.app.android.domain.news.model.NewsArticleId
import java.time.ZonedDateTime
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiscoverContentSerializationTest {
    /**
     * Built from the base DiscoverContent serializer, so each element is encoded polymorphically;
     * this is what adds the "type" key read below.
     */
    private val serializer = ListSerializer(DiscoverContent.serializer())

    @Test
    fun sealedItemsTravelUnderTheirDomainSerialNames() {
        val at = ZonedDateTime.parse("2024-05-01T10:00:00+09:00")
        val items: List<DiscoverContent> = listOf(
            DiscoverEnqueteContent(
                id = EnqueteCollectorId("e1"),
                title = "Enquete",
                publishedDateTime = at,
                m3Point = Point.M3Point(5),
                hasAnswered = false,
                detailUrl = Uri.parse("https://e.example/e1"),
            ),
            DiscoverIryoIshinContent(
                id = NewsArticleId(7),
                title = "News",
                publishedDateTime = at,
                thumbnailUrl = null,
                detailUrl = Uri.parse("https://n.example/7"),
            ),
        )

        // The default Json instance is used here, not the app's shared json, so default settings
        // apply to both encode and decode.
        val text = Json.encodeToString(serializer, items)

        // The "type" values are the serial names of the subtypes and sit in a package other than
        // the test's own classes. The serial names, not the Kotlin class names, therefore decide
        // the wire form.
        val types = Json.parseToJsonElement(text).jsonArray.map { it.jsonObject["type"]!!.jsonPrimitive.content }
        assertEquals(
            listOf(
                "com.m3.app.android.domain.discover.model.DiscoverEnqueteContent",
                "com.m3.app.android.domain.discover.model.DiscoverIryoIshinContent",
            ),
            types,
        )
        // The decoded list must equal the original, which also checks that the Uri, ZonedDateTime
        // and point fields survive the round trip.
        assertEquals(items, Json.decodeFromString(serializer, text))
    }
}
