/*
 * Holds one Obrivio message of the discover list for kotlinx serialization, with its action point
 * and read state. The time and the URIs are read and written through the custom serializers.
 */
package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/**
 * Unlike thumbnailUrl and actionPoint, detailUrl is not nullable, so every decoded item has a link
 * to open.
 */
@Serializable
@SerialName("com.m3.app.android.domain.discover.model.DiscoverObrivioContent")
data class DiscoverObrivioContent(
    val id: ObrivioMessageBodyId,
    val title: String,
    @Serializable(ZonedDateTimeSerializer::class)
    val publishedDateTime: ZonedDateTime,
    val actionPoint: Point.ActionPoint?,
    @Serializable(UriSerializer::class)
    val thumbnailUrl: Uri?,
    val hasRead: Boolean,
    @Serializable(UriSerializer::class)
    val detailUrl: Uri,
) : DiscoverContent
