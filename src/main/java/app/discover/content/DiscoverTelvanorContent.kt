/*
 * Holds one telvanor conference as a serializable discover-feed entry, with custom serializers
 * encoding its timestamp and Uris.
 */
package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * Fields mirror the quiz entry except for the id type; thumbnailUrl may be null, while detailUrl
 * must be present when decoding.
 */
@Serializable
data class DiscoverTelvanorContent(
    val id: TelvanorConferenceId,
    val title: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedDateTime: ZonedDateTime,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri?,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
) : DiscoverContent
