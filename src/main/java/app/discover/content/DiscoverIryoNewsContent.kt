/*
 * Holds one medical news article of the discover list for kotlinx serialization: its id, title,
 * publish time and links. The time and the URIs are read and written through the custom
 * serializers.
 */
package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.news.model.NewsArticleId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/**
 * The SerialName, not the class's own name, is the name serialized data records for this type.
 */
@Serializable
@SerialName("com.m3.app.android.domain.discover.model.DiscoverIryoNewsContent")
data class DiscoverIryoNewsContent(
    val id: NewsArticleId,
    val title: String,
    @Serializable(ZonedDateTimeSerializer::class)
    val publishedDateTime: ZonedDateTime,
    @Serializable(UriSerializer::class)
    val thumbnailUrl: Uri?,
    @Serializable(UriSerializer::class)
    val detailUrl: Uri,
) : DiscoverContent
