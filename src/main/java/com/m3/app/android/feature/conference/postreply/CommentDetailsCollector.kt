/*
 * Fills the reply screen's header views from one conference comment: its number through a format
 * string resource, then its message, posting time and author name.
 */
package com.m3.app.android.feature.conference.postreply

import com.m3.app.android.domain.conference.model.ConferenceComment
import java.time.format.DateTimeFormatter

internal class CommentDetailsCollector(private val activity: PostReplyActivity) {
    suspend fun invoke(comment: ConferenceComment) {
        activity.binding.commentNumber.text = activity.getString(R.string.conference_post_reply_comment_number, comment.number)
        activity.binding.commentBody.text = comment.message
        // The date pattern is read from a string resource, and ofPattern throws
        // IllegalArgumentException if that pattern is invalid.
        val pattern = activity.getString(R.string.conference_post_reply_posted_at_pattern)
        activity.binding.commentPostedAt.text = comment.postedAt.format(DateTimeFormatter.ofPattern(pattern))
        activity.binding.commentAuthorName.text = comment.authorName
    }
}
