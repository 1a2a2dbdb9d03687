/*
 * Decodes one lounge group from JSON with kotlinx.serialization and maps it to the domain
 * LoungeGroup. Each Uri property is read and written through UriSerializer. Every property that
 * has no default must be present in the JSON, or decoding fails.
 */
package lounge.json

import android.net.Uri
import serializer.UriSerializer
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import app.lounge.LoungeGroup
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire model for one lounge group. ownerImageUrl is the only optional element.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.lounge.LoungeGroupJson")
data class LoungeGroupJson(
    val id: String,
    val groupName: String,
    @Serializable(UriSerializer::class)
    val groupImageUrl: Uri,
    val groupDescription: String,
    val ownerName: String,
    @Serializable(UriSerializer::class)
    val ownerImageUrl: Uri? = null,
    val numOwners: Int,
    val numMembers: Int,
    val numTopics: Int,
    @Serializable(UriSerializer::class)
    val url: Uri,
    @Serializable(UriSerializer::class)
    val membersUrl: Uri,
    @Serializable(UriSerializer::class)
    val topicsUrl: Uri,
    @Serializable(UriSerializer::class)
    val createTopicUrl: Uri,
    val isOwner: Boolean,
    val isJoining: Boolean,
    val isOfficial: Boolean,
    val isPublic: Boolean,
    val isNickname: Boolean
) {
    /**
     * Copies each field across, renaming several (for example groupName becomes name, numMembers
     * becomes memberCount, isNickname becomes isNicknameGroup) and wrapping id in LoungeGroupId.
     * url is the only property not passed on, and ownerIconUrl stays null when the JSON had no
     * owner image.
     */
    fun toLoungeGroup() = LoungeGroup(
        id = LoungeGroupId(id),
        name = groupName,
        description = groupDescription,
        imageUrl = groupImageUrl,
        ownerName = ownerName,
        ownerIconUrl = ownerImageUrl,
        membersUrl = membersUrl,
        topicsUrl = topicsUrl,
        createTopicUrl = createTopicUrl,
        ownersCount = numOwners,
        memberCount = numMembers,
        topicCount = numTopics,
        isOwner = isOwner,
        isOfficial = isOfficial,
        isJoining = isJoining,
        isPublic = isPublic,
        isNicknameGroup = isNickname,
    )
}
