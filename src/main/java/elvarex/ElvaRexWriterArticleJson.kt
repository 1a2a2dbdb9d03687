/*
 * Holds one writer's article as decoded from JSON, with the image Uri and publish time parsed by
 * custom serializers, and turns it into the domain article model.
 */
package elvarex

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterArticle

@Serializable
data class ElvaRexWriterArticleJson(
    val id: Int,
    val title: String,
    @Serializable(with = UriSerializer::class)
    val eyeCatchingImage: Uri,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedAt: ZonedDateTime,
    val featureOrSeriesTitle: String,
    val read: Boolean,
) {
    /**
     * The domain flag is the inverse of read, so read true gives isUnread false, and the Int id is
     * wrapped without change.
     */
    fun toDomain(): ElvaRexWriterArticle = ElvaRexWriterArticle(
        id = ElvaRexArticleId(id),
        title = title,
        eyeCatchingImage = eyeCatchingImage,
        publishedAt = publishedAt,
        featureOrSeriesTitle = featureOrSeriesTitle,
        isUnread = !read,
    )
}
