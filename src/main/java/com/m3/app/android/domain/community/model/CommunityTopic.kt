package com.m3.app.android.domain.community.model

/** A topic's header: its id, counts and title. */
data class CommunityTopic(
    val id: CommunityTopicId,
    val viewCount: Int,
    val commentCount: Int,
    val title: String,
)
