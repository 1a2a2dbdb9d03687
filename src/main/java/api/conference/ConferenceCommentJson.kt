/*
 * Serializable model of one conference comment, with author, title, body, image metadata, links
 * and a recommendation count. postedAt goes through ZonedDateTimeSerializer because
 * kotlinx.serialization has no built-in ZonedDateTime serializer.
 */
package api.conference

import serializer.ZonedDateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.ZonedDateTime

@Serializable
@SerialName("com.m3.app.android.infra.api.model.conference.ConferenceCommentJson")
data class ConferenceCommentJson(
    val id: Int,
    val postNumber: Int,
    val authorName: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val postedAt: ZonedDateTime,
    val title: String,
    val body: String,
    val images: List<ConferenceImageMetaJson>,
    val links: List<ConferenceLinkJson>,
    val recommendationCount: Int
)
