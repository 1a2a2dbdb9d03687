/*
 * Carries one news article entry as serializable data, with its id, title, publish time, an
 * optional thumbnail and a detail link, exposed as a DiscoverContent.
 */
package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.news.model.NewsArticleId
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * Date and URI fields name their own serializers, since kotlinx.serialization cannot encode
 * ZonedDateTime or Android Uri unaided; only thumbnailUrl accepts null.
 */
@Serializable
public data class DiscoverKenshuuSaizensenContent(
    val id: NewsArticleId,
    val title: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedDateTime: ZonedDateTime,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri?,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
) : DiscoverContent
