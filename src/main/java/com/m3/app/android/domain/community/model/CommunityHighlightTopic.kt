/*
 * Summarizes a highlighted topic by id, title, comment and view counts and creation time, storable
 * through Java serialization.
 */
package com.m3.app.android.domain.community.model

import java.io.Serializable
import java.time.ZonedDateTime

data class CommunityHighlightTopic(
    val id: CommunityTopicId,
    val title: String,
    val commentCount: Int,
    val viewCount: Int,
    val createdDate: ZonedDateTime
) : Serializable {

    companion object {
        private const val serialVersionUID = 2395847285865500920L
    }
}
