/*
 * Models one lounge topic as read from JSON and maps it to the domain LoungeTopic, with its date
 * and link parsed by custom serializers.
 */
package lounge.json

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import app.lounge.LoungeTopic
import com.m3.app.android.domain.lounge.model.LoungeTopicId
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the serial name in the descriptor, independent of this class's own package.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.lounge.LoungeTopicJson")
data class LoungeTopicJson(
    val id: String,
    val title: String,
    val updatedAt: @Serializable(ZonedDateTimeSerializer::class) ZonedDateTime,
    val groupName: String,
    val numComments: Int,
    val numFavorites: Int,
    val numPageviews: Int,
    val url: @Serializable(UriSerializer::class) Uri,
) {
    /**
     * Renames fields on the way: numFavorites becomes likeCount, numPageviews viewCount, and the
     * raw id is wrapped in LoungeTopicId.
     */
    fun toLoungeTopic() = LoungeTopic(
        id = LoungeTopicId(id),
        title = title,
        groupName = groupName,
        commentCount = numComments,
        likeCount = numFavorites,
        viewCount = numPageviews,
        updatedDate = updatedAt,
        detailUrl = url,
    )
}
