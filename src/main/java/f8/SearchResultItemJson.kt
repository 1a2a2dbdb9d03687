package f8

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * 検索結果アイテムJson
 */
@Serializable
data class SearchResultItemJson(
    val id: String,
    val dataSource: String,
    val sourceType: String,
    val title: String? = null,
    val snippet: String? = null,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishDate: ZonedDateTime? = null,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri? = null
)
