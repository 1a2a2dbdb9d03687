package com.m3.app.android.domain.conference.model

import java.time.ZonedDateTime

/**
 * One page of a conference comment search: the words searched, the total hit count and the
 * results; nextPageNum is the page to load next.
 */
data class ConferenceSearchResults(
    val searchWords: String,
    val totalHit: Int,
    val hasNextPage: Boolean,
    val topics: List<ConferenceSearchResult>,
    val nextPageNum: Int,
) {
    /**
     * A matching comment; the topic fields are null when the result carries no topic. htmlBody
     * holds HTML markup.
     */
    data class ConferenceSearchResult(
        val topicId: ConferenceTopicId?,
        val commentId: Int,
        val title: String?,
        val htmlBody: String,
        val lastCommentedAt: ZonedDateTime?,
        val commentCount: Int?,
        val clickedCount: Int?,
        val imageId: ConferenceImageId?,
    )
}
