/*
 * Holds one lounge topic's display data: its id, title, group name, comment, like and view counts,
 * update time and detail page URI.
 */
package app.lounge

import android.net.Uri
import com.m3.app.android.domain.lounge.model.LoungeTopicId
import java.time.ZonedDateTime

data class LoungeTopic(
    val id: LoungeTopicId,
    val title: String,
    val groupName: String,
    val commentCount: Int,
    val likeCount: Int,
    val viewCount: Int,
    val updatedDate: ZonedDateTime,
    val detailUrl: Uri
)
