/*
 * Fills the reply screen's quote views from one conference comment: a header with its number, the
 * body, the formatted posting date, the author name and the author detail.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.domain.conference.model.ConferenceComment
import java.time.format.DateTimeFormatter

private suspend fun PostReplyActivity.bindComment(comment: ConferenceComment) {
    binding.quoteHeaderText.text = getString(R.string.post_reply_quote_header, comment.number)
    binding.bodyText.text = comment.body
    // The date pattern is read from a string resource on every call.
    binding.dateText.text = comment.postedAt.format(DateTimeFormatter.ofPattern(getString(R.string.conference_comment_date_format)))
    binding.authorNameText.text = comment.authorName
    binding.authorDetailText.text = comment.authorDetail
}
