/*
 * Holds one community comment decoded from JSON. Images go through CommunityImageJsonSerializers,
 * and postedAt goes through ZonedDateTimeSerializer.
 */
package app.community.json

import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * sourceTitle and postedAt default to null, so payloads without those keys still decode.
 */
@Serializable
data class CommunityCommentJson(
    val id: Int,
    val postNumber: Int,
    val title: String,
    val authorName: String,
    val nicknameId: Int,
    val body: String,
    val viewCount: Int,
    @Serializable(with = CommunityImageJsonSerializers::class)
    val images: List<CommunityImageMetaJson>,
    val blocked: Boolean,
    val sourcePostNumber: Int,
    val sourceTitle: String? = null,
    @Serializable(ZonedDateTimeSerializer::class)
    val postedAt: ZonedDateTime? = null
)
