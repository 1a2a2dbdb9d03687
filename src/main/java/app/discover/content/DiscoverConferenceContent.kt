/*
 * Represents one conference topic as a DiscoverContent and can be serialized with
 * kotlinx.serialization. The timestamp and links rely on custom serializers because ZonedDateTime
 * and Uri are not natively serializable.
 */
package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/**
 * The SerialName pins the encoded type name independent of this class's package; detailUrl is
 * required and thumbnailUrl may be null.
 */
@Serializable
@SerialName("com.m3.app.android.domain.discover.model.DiscoverConferenceContent")
internal data class DiscoverConferenceContent(
    val id: ConferenceTopicId,
    val title: String,
    @Serializable(ZonedDateTimeSerializer::class)
    val publishedDateTime: ZonedDateTime,
    @Serializable(UriSerializer::class)
    val thumbnailUrl: Uri?,
    @Serializable(UriSerializer::class)
    val detailUrl: Uri,
) : DiscoverContent
