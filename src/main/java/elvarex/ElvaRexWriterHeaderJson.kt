package elvarex

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * Summary row for a writer list; accountImage and lastPublishedAt use custom serializers, and
 * followed carries the current follow state.
 */
@Serializable
data class ElvaRexWriterHeaderJson(
    val id: Int,
    val name: String,
    val latestArticleFeatureOrSeriesTitle: String,
    val occupationsName: String,
    @Serializable(with = UriSerializer::class)
    val accountImage: Uri,
    val categoryName: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val lastPublishedAt: ZonedDateTime,
    val followed: Boolean,
)
