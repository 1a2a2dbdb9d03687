/*
 * Checks how a community search result picks its highlight text. Each case decodes one JSON item
 * with the shared json instance and maps it with toSearchResult.
 */
package app.community.json

import com.m3.app.android.infra.api.json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommunitySearchResultJsonTest {
    /**
     * The "images" entry has an unknown shape, but decoding is still expected to succeed. Only the
     * highlight and postNumber change between cases.
     */
    private fun item(highlight: String, postNumber: Int) = json.decodeFromString(
        CommunitySearchResultJson.serializer(),
        """{"topic":{"id":3,"title":"Topic","viewCount":10,"commentCount":4,"lastCommentedAt":"2024-05-01T10:00:00+09:00"},
           "comment":{"id":30,"postNumber":$postNumber,"title":"Reply title","authorName":"a","nicknameId":1,
             "body":"First body","viewCount":1,"images":[{"broken":true}],"blocked":false,"sourcePostNumber":0},
           "highlight":"$highlight"}""",
    ).toSearchResult()

    @Test
    fun highlightWithBothTagsIsShownInBold() {
        // A highlight with both tags keeps its text, with em turned into b.
        assertEquals("a <b>hit</b>", item("a <em>hit</em>", postNumber = 2).highlightHtmlText)
    }

    @Test
    fun withoutAHighlightTheFirstPostShowsItsBodyAndLaterOnesTheirTitle() {
        // "a <em>hit" lacks its closing tag, so it counts as no highlight. Post number 1 then
        // shows the comment body.
        assertEquals("First body", item("a <em>hit", postNumber = 1).highlightHtmlText)
        val reply = item("", postNumber = 2)
        // An empty highlight on post number 2 falls back to the comment title.
        assertEquals("Reply title", reply.highlightHtmlText)
        // commentCount and topicId come from the topic object (4 and 3), not from the comment.
        assertEquals(4, reply.commentCount)
        assertEquals(3, reply.topicId.value)
    }
}
