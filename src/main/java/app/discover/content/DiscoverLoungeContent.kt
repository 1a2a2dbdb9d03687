package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.lounge.model.LoungeTopicId
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * ラウンジのコンテンツ
 */
@Serializable
@SerialName("com.m3.app.android.domain.discover.model.DiscoverLoungeContent")
data class DiscoverLoungeContent(
    val id: LoungeTopicId,
    val title: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedDateTime: ZonedDateTime,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri?,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
) : DiscoverContent
