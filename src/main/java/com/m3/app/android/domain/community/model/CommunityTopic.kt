package com.m3.app.android.domain.community.model

/** A topic's header: its id, counts and title; Serializable so it can be passed to the reply screen. */
data class CommunityTopic(
    val id: CommunityTopicId,
    val viewCount: Int,
    val commentCount: Int,
    val title: String,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
