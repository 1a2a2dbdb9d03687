package com.m3.app.android.domain.community.model

import java.time.ZonedDateTime

/**
 * One topic of a community list; lastCommentedAt is null for a topic nobody has commented on.
 */
data class CommunityListItem(
    val id: CommunityTopicId,
    val commentCount: Int,
    val viewCount: Int,
    val voteCount: Int,
    val title: String,
    val createdAt: ZonedDateTime,
    val lastCommentedAt: ZonedDateTime?,
)
