/*
 * Turns one decoded search hit into the domain search result, picking the HTML snippet by checking
 * which highlighted field contains both <b> and </b>; topic fields stay null without a topic.
 */
package api.conference

import com.m3.app.android.domain.conference.model.ConferenceImageId
import com.m3.app.android.domain.conference.model.ConferenceSearchResults
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.conference.ConferenceSearchResultJson")
internal data class ConferenceSearchResultJson (
    val topic:  ConferenceTopicJson? = null,
    val comment: ConferenceCommentJson,
    val highlightedTitle: String,
    val highlightedBody: String,
    val highlightedNickName: String,
) {
    fun toSearchResult(): ConferenceSearchResults.ConferenceSearchResult {
        // ハイライトされた項目に応じて表示する HTML を選ぶ
        val htmlBody = highlightedTitle.run {
            when {
                // On a title match, the opening post (postNumber 1) shows the comment body, and
                // any other post shows the highlighted title.
                contains("<b>") && contains("</b>") -> if (comment.postNumber == 1) comment.body else this

                else -> highlightedNickName.run {
                    // Reached only when the title has no match; a nickname match shows the
                    // comment's plain title.
                    if (contains("<b>") && contains("</b>")) {
                        comment.title
                    } else {
                        highlightedBody.run {
                            // Checked last, so a body match counts only when neither title nor
                            // nickname matched; with no match anywhere, the snippet is empty.
                            if (contains("<b>") && contains("</b>")) this else ""
                        }
                    }
                }
            }
        }

        return ConferenceSearchResults.ConferenceSearchResult(
            topicId = topic?.let { ConferenceTopicId(it.id) },
            commentId = comment.id,
            title = topic?.title,
            htmlBody = htmlBody,
            lastCommentedAt = topic?.lastCommentedAt,
            commentCount = topic?.answerCount,
            clickedCount = topic?.viewCount,
            imageId = topic?.imageId?.let(::ConferenceImageId),
        )
    }
}
