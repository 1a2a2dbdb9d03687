/*
 * Stores one lifestyle article entry as serializable data: id, title, publish time, an optional
 * thumbnail and a detail link, usable anywhere a DiscoverContent is expected.
 */
package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * ZonedDateTime and Uri fields are routed through explicit serializers because the library
 * provides none for them; detailUrl is required while thumbnailUrl is optional.
 */
@Serializable
public data class DiscoverLifestyleContent(
    val id: LifestyleArticleId,
    val title: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedDateTime: ZonedDateTime,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri?,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
) : DiscoverContent
