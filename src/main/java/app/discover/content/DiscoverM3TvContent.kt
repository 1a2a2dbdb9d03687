/*
 * Holds one M3 TV entry for discover content as a kotlinx-serializable value, with custom
 * serializers for its date-time and Uri fields.
 */
package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.m3tv.model.M3TvContentId
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * The serial name is fixed apart from this class's package, so serialized data uses that string;
 * only thumbnailUrl may be null.
 */
@Serializable
@SerialName("com.m3.app.android.domain.discover.model.DiscoverM3TvContent")
data class DiscoverM3TvContent(
    val id: M3TvContentId,
    val title: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedDateTime: ZonedDateTime,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri?,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
) : DiscoverContent
