/*
 * Maps one decoded search hit, a topic paired with one of its comments plus a highlight string,
 * into a search result item. The only logic is choosing the HTML body text; the topic's ids,
 * title, last-comment time and comment count are copied unchanged.
 */
package app.community.json

import app.community.ui.CommunitySearchResult
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityTopicId
import kotlinx.serialization.Serializable

@Serializable
data class CommunitySearchResultJson(
    val topic: CommunityTopicJson,
    val comment: CommunityCommentJson,
    val highlight: String
) {
    fun toSearchResult(): CommunitySearchResult.Item {
        // Use the highlighted text with <em> tags turned into <b>; otherwise fall back to the comment text
        val body = when {
            // The check only needs both tags somewhere in the string, not balanced pairs, and
            // replace swaps every occurrence, so "<em>a</em> <em>b</em>" becomes "<b>a</b>
            // <b>b</b>".
            highlight.contains("<em>") && highlight.contains("</em>") -> highlight
                .replace("<em>", "<b>")
                .replace("</em>", "</b>")
            // When the highlight lacks either tag (for example "a <em>b"), a comment with
            // postNumber 1 shows its body and any other comment shows its title.
            comment.postNumber == 1 -> comment.body
            else -> comment.title
        }
        return CommunitySearchResult.Item(
            topicId = CommunityTopicId(topic.id),
            commentId = CommunityCommentId(comment.id),
            topicTitle = topic.title,
            highlightHtmlText = body,
            lastCommentedAt = topic.lastCommentedAt,
            commentCount = topic.commentCount
        )
    }
}
