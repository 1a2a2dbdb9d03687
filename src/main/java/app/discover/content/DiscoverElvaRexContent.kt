/*
 * Holds one ElvaRex article as a discover feed item, with the same fields as the ElraVel item but
 * keyed by an ElvaRex article id.
 */
package app.discover.content

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only thumbnailUrl may be null, and the serial name is fixed text that does not depend on this
 * class's package.
 */
@Serializable
@SerialName("com.m3.app.android.domain.discover.model.DiscoverElvaRexContent")
data class DiscoverElvaRexContent(
    val id : ElvaRexArticleId,
    val title : String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedDateTime : ZonedDateTime,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl : Uri?,
    @Serializable(with = UriSerializer::class)
    val detailUrl : Uri
) : DiscoverContent
