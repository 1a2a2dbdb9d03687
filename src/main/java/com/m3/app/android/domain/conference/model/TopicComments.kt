package com.m3.app.android.domain.conference.model

/**
 * A topic with the comments loaded so far. [page] is the next comment page to load, and
 * [hasMore] says whether the server may have it.
 */
data class TopicComments(
    val topic: ConferenceTopic,
    val comments: List<ConferenceComment>,
    val hasMore: Boolean,
    val page: Int = 2,
)
