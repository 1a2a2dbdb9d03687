package com.m3.app.android.domain.community.model

import java.time.ZonedDateTime

/** The news article a community topic is about, shown above its comments. */
data class CommunityNewsArticle(
    val id: Int,
    val title: String,
    val body: String,
    val publisher: String,
    val publishedAt: ZonedDateTime,
    val allowsToReply: Boolean,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
