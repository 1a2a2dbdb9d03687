/*
 * Immutable data for one lounge group, holding its id, display text, image and page links, counts,
 * and membership and visibility flags. Only the owner icon link may be null.
 */
package app.lounge

import android.net.Uri
import com.m3.app.android.domain.lounge.model.LoungeGroupId

data class LoungeGroup(
    val id: LoungeGroupId,
    val name: String,
    val description: String,
    val imageUrl: Uri,
    val ownerName: String,
    val ownerIconUrl: Uri?,
    val membersUrl: Uri,
    val topicsUrl: Uri,
    val createTopicUrl: Uri,
    val ownersCount: Int,
    val memberCount: Int,
    val topicCount: Int,
    val isOwner: Boolean,
    val isOfficial: Boolean,
    val isJoining: Boolean,
    val isPublic: Boolean,
    val isNicknameGroup: Boolean
)
