/*
 * Decodes a topic's counts, title and timestamps, with the timestamps parsed by
 * ZonedDateTimeSerializer, and converts it to a domain list item.
 */
package app.community.json

import serializer.ZonedDateTimeSerializer
import com.m3.app.android.domain.community.model.CommunityListItem
import com.m3.app.android.domain.community.model.CommunityTopicId
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

@Serializable
data class CommunityTopicJson(
    val id: Int,
    val title: String? = null,
    val viewCount: Int,
    val commentCount: Int,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val createdAt: ZonedDateTime? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val lastCommentedAt: ZonedDateTime? = null
) {
    /**
     * The JSON carries no vote count, so voteCount is always 0. A missing title becomes an empty
     * string, and a missing createdAt becomes the time of conversion, so that value changes
     * between calls. lastCommentedAt stays nullable.
     */
    fun toDomain(): CommunityListItem {
        return CommunityListItem(
            id = CommunityTopicId(id),
            commentCount = commentCount,
            viewCount = viewCount,
            voteCount = 0,
            title = title.orEmpty(),
            createdAt = createdAt ?: ZonedDateTime.now(),
            lastCommentedAt = lastCommentedAt,
        )
    }
}
