package com.m3.app.android.domain.community.model

import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.ZonedDateTimeSerializer

/**
 * One topic of a community list; lastCommentedAt is null for a topic nobody has commented on.
 * unreadCount is filled by the repository from the comments read on this device.
 */
@Serializable
data class CommunityListItem(
    val id: CommunityTopicId,
    val commentCount: Int,
    val viewCount: Int,
    val voteCount: Int,
    val title: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val createdAt: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val lastCommentedAt: ZonedDateTime?,
    /** Comments the user has not read yet (all of them for a topic never opened). */
    val unreadCount: Int = 0,
)
