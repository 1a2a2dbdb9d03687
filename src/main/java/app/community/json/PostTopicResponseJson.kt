/*
 * Models a topic-post response as an outer object whose single topic field holds the topic's id,
 * title, counts and timestamps.
 */
package app.community.json

import kotlinx.serialization.Serializable
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime

@Serializable
data class PostTopicResponseJson(
    val topic: PostTopicResponseContentJson,
) {
    /**
     * Both timestamps use ZonedDateTimeSerializer, because kotlinx.serialization has no built-in
     * serializer for ZonedDateTime.
     */
    @Serializable
    data class PostTopicResponseContentJson(
        val id: Int,
        val title: String,
        val viewCount: Int,
        val commentCount: Int,
        @Serializable(with = ZonedDateTimeSerializer::class)
        val createdAt: ZonedDateTime,
        @Serializable(with = ZonedDateTimeSerializer::class)
        val lastCommentedAt: ZonedDateTime,
    )
}
