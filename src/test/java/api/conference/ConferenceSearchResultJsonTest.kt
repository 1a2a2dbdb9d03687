/*
 * Checks how a decoded conference search result picks its HTML body from the highlighted fields,
 * and how it reads the optional topic. Each case decodes one JSON text through the shared json
 * instance and converts it with toSearchResult.
 */
package api.conference

import com.m3.app.android.infra.api.json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConferenceSearchResultJsonTest {
    /**
     * The comment part is fixed, with id 41. The three highlighted strings are inserted unescaped,
     * so the arguments must contain no quotes. Passing topic false drops the whole topic object.
     */
    private fun result(title: String, nickname: String, body: String, postNumber: Int = 2, topic: Boolean = true) =
        json.decodeFromString(
            ConferenceSearchResultJson.serializer(),
            """{${if (topic) "\"topic\":{\"id\":4,\"commentId\":40,\"title\":\"Topic\",\"answerCount\":6,\"viewCount\":9,\"imageId\":12}," else ""}
               "comment":{"id":41,"postNumber":$postNumber,"authorName":"a","postedAt":"2024-05-01T10:00:00+09:00",
                 "title":"Comment title","body":"Comment body","images":[],"links":[],"recommendationCount":0},
               "highlightedTitle":"$title","highlightedNickName":"$nickname","highlightedBody":"$body"}""",
        ).toSearchResult()

    @Test
    fun htmlBodyFollowsWhichFieldIsHighlighted() {
        // Per these cases, a highlighted title with postNumber 2 becomes the body, but with
        // postNumber 1 the comment body is used. A highlighted nickname gives the comment title.
        // With no <b> markup anywhere, the body is empty.
        assertEquals("<b>T</b>", result("<b>T</b>", "", "").htmlBody)
        assertEquals("Comment body", result("<b>T</b>", "", "", postNumber = 1).htmlBody)
        assertEquals("Comment title", result("T", "<b>N</b>", "").htmlBody)
        assertEquals("<b>B</b>", result("T", "N", "<b>B</b>").htmlBody)
        assertEquals("", result("T", "N", "B").htmlBody)
    }

    @Test
    fun topicFieldsAreNullWithoutATopic() {
        val withTopic = result("T", "N", "B")
        assertEquals(12, withTopic.imageId?.value)
        assertEquals(6, withTopic.commentCount)
        assertEquals(41, withTopic.commentId)

        // Without a topic the comment still decodes, and only the fields taken from the topic
        // become null.
        val withoutTopic = result("T", "N", "B", topic = false)
        assertNull(withoutTopic.topicId)
        assertNull(withoutTopic.title)
    }
}
