/*
 * Same shape as the news-article item but keyed by IxnenixContentId; the thumbnail may be null
 * while the detail link is required.
 */
package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/**
 * Serial name must differ from sibling subtypes; decoding picks the class by this tag.
 */
@Serializable
@SerialName("com.m3.app.android.domain.discover.model.DiscoverIxnenixContent")
data class DiscoverIxnenixContent(
    val id: IxnenixContentId,
    val title: String,
    @Serializable(ZonedDateTimeSerializer::class)
    val publishedDateTime: ZonedDateTime,
    @Serializable(UriSerializer::class)
    val thumbnailUrl: Uri?,
    @Serializable(UriSerializer::class)
    val detailUrl: Uri,
) : DiscoverContent
