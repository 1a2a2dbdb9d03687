/*
 * Holds one discover item: id, title, publish time, optional M3Point, answered flag and detail
 * link; the time and link fields need custom serializers.
 */
package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.common.Point.M3Point
import com.m3.app.android.domain.enquete.model.EnqueteCollectorId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/**
 * Fixed serial name is the polymorphic type tag, independent of this package.
 */
@Serializable
@SerialName("com.m3.app.android.domain.discover.model.DiscoverEnqueteContent")
data class DiscoverEnqueteContent(
    val id: EnqueteCollectorId,
    val title: String,
    @Serializable(ZonedDateTimeSerializer::class)
    val publishedDateTime: ZonedDateTime,
    val m3Point: M3Point?,
    val hasAnswered: Boolean,
    @Serializable(UriSerializer::class)
    val detailUrl: Uri,
) : DiscoverContent
