package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/**
 * A one point detail ("opd") item of the discover list: its name, how long it is valid, the
 * points it gives and whether it is still to be answered.
 */
@Serializable
@SerialName("com.m3.app.android.domain.discover.model.ItemBadge")
data class ItemBadge(
    val id: OnePointDetailEDetailId,
    @Serializable(UriSerializer::class)
    val thumbnailUrl: Uri?,
    @Serializable(UriSerializer::class)
    val detailUrl: Uri,
    val getPoint: Point.ActionPoint?,
    val name: String,
    val validUntil: String,
    @Serializable(ZonedDateTimeSerializer::class)
    val publishedDateTime: ZonedDateTime,
    val notAnsweredYet: Boolean,
) : DiscoverContent
