/*
 * Holds a full article decoded from JSON: the header fields plus body, stylesheet link and url.
 */
package mitaro.json

import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import android.net.Uri
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * Only newlyBlockTitle and thumbnailUrl may be missing and become null. sameSeriesArticleHeaders
 * uses the same list serializer as the header list.
 */
@Serializable
data class MitaRoArticleJson(
    val id: Int,
    val title: String,
    val newlyBlockTitle: String? = null,
    val body: String,
    val stylesheetLink: String,
    @Serializable(with = ZonedDateTimeSerializer::class) val publishedAt: ZonedDateTime,
    @Serializable(with = UriSerializer::class) val thumbnailUrl: Uri? = null,
    @Serializable(with = UriSerializer::class) val url: Uri,
    val seriesCode: String,
    val seriesTitle: String,
    @Serializable(with = MitaRoArticleHeaderJsonSerializer::class) val sameSeriesArticleHeaders: List<MitaRoArticleHeaderJson>
)
