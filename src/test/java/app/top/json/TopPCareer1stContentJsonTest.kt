/*
 * Decodes TopPCareer1stContentJson fixtures and maps them with toContent. It checks which fields
 * are carried over and that a missing url makes conversion fail.
 */
package app.top.json

import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.api.json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopPCareer1stContentJsonTest {
    /**
     * url is a raw JSON fragment with its trailing comma. An empty string omits the key, and
     * decoding still succeeds.
     */
    private fun content(url: String) = json.decodeFromString(
        TopPCareer1stContentJson.serializer(),
        """{"id":9,"contentType":"article","title":"Career",$url"contentSource":{"id":4,"name":"Source"}}""",
    )

    @Test
    fun contentKeepsItsSourceAndUrlAndANullIcon() {
        val content = content(""""url":"https://p.example/9",""").toContent()

        // contentSourceId comes from the nested contentSource id, 4.
        assertEquals(4, content.contentSourceId.value)
        assertEquals("/9", content.detailUrl.path)
        // thumbnailUrl is null because the fixture has no thumbnail field.
        assertNull(content.thumbnailUrl)
    }

    @Test
    fun contentWithoutUrlThrows() {
        // Without a url, toContent throws ConvertException.PharmacistTop.
        assertThrows(ConvertException.PharmacistTop::class.java) { content("").toContent() }
    }
}
