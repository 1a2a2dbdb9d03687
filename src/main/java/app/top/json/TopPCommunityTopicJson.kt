/*
 * Describes one community topic decoded from JSON; the timestamp and link need custom serializers.
 */
package app.top.json

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * Property names must match the JSON keys, since no SerialName overrides are given.
 */
@Serializable
data class TopPCommunityTopicJson(
    val id: Int,
    val boardName: String,
    val title: String,
    val viewCount: Int,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val createdOrLastCommentedAt: ZonedDateTime,
    val isNew: Boolean,
    val isUp: Boolean,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
)
