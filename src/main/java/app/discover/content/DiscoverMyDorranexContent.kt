package app.discover.content

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A message of one of the user's own MRs ("mymr"): the same fields as [DiscoverDorranexContent],
 * told apart from it by its class alone.
 */
@Serializable
@SerialName("com.m3.app.android.domain.discover.model.DiscoverMyDorranexContent")
data class DiscoverMyDorranexContent(
    val id : DorranexMessageBodyId,
    val title : String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedDateTime : ZonedDateTime,
    val actionPoint : Point.ActionPoint?,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl : Uri?,
    val serviceLabel : String,
    val hasRead : Boolean,
    @Serializable(with = UriSerializer::class)
    val detailUrl : Uri
) : DiscoverContent
