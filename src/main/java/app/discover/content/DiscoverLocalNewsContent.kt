package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.news.model.NewsArticleId
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * ローカルニュースのコンテンツ
 */
@Serializable
@SerialName("com.m3.app.android.domain.discover.model.DiscoverLocalNewsContent")
data class DiscoverLocalNewsContent(
    val id: NewsArticleId,
    val title: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedDateTime: ZonedDateTime,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri?,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
) : DiscoverContent
