/*
 * Represents one community topic as a DiscoverContent and can be serialized with
 * kotlinx.serialization. The publish time and both links are encoded through custom ZonedDateTime
 * and Uri serializers.
 */
package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.community.model.CommunityTopicId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/**
 * The explicit SerialName keeps the type discriminator stable if the class is moved or renamed;
 * thumbnailUrl is the only optional field.
 */
@Serializable
@SerialName("com.m3.app.android.domain.discover.model.DiscoverCommunityContent")
internal data class DiscoverCommunityContent(
    val id: CommunityTopicId,
    val title: String,
    @Serializable(ZonedDateTimeSerializer::class)
    val publishedDateTime: ZonedDateTime,
    @Serializable(UriSerializer::class)
    val thumbnailUrl: Uri?,
    @Serializable(UriSerializer::class)
    val detailUrl: Uri,
) : DiscoverContent
