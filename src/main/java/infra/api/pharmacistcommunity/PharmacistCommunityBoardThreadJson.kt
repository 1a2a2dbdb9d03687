/*
 * Holds one community board thread decoded from JSON and converts it into the domain list item
 * through toModel. Timestamp and link fields use the ZonedDateTimeSerializer and UriSerializer
 * named on them.
 */
package infra.api.pharmacistcommunity

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityListItem
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityThreadId
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * Properties without defaults must be present in the JSON. recommendationCount is the only
 * optional one, and it decodes to null when absent.
 */
@Serializable
data class PharmacistCommunityBoardThreadJson(
    val id: Int,
    val boardName: String,
    val title: String,
    val commentCount: Int,
    val viewCount: Int,
    val recommendationCount: Int? = null,
    val createdOrLastCommentedAt: @Serializable(with = ZonedDateTimeSerializer::class) ZonedDateTime,
    val isNew: Boolean,
    val isUp: Boolean,
    val url: @Serializable(with = UriSerializer::class) Uri,
) {
    /**
     * Maps one-to-one onto the domain item; url becomes detailUrl and the plain id is wrapped in
     * PharmacistCommunityThreadId.
     */
    fun toModel(): PharmacistCommunityListItem {
        // Some fields change names: isNew becomes isNewTopic, isUp becomes isNewCommentPosted,
        // recommendationCount becomes reactionCount (a null stays null), and
        // createdOrLastCommentedAt becomes updatedDateTime.
        return PharmacistCommunityListItem(
            id = PharmacistCommunityThreadId(value = id),
            title = title,
            boardName = boardName,
            updatedDateTime = createdOrLastCommentedAt,
            isNewTopic = isNew,
            isNewCommentPosted = isUp,
            viewCount = viewCount,
            commentCount = commentCount,
            reactionCount = recommendationCount,
            detailUrl = url,
        )
    }
}
