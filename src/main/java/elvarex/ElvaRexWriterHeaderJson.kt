/*
 * Decodes a writer summary for list display, parsing the account image Uri and last publish time
 * with custom serializers, and maps it to a list writer item.
 */
package elvarex

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import com.m3.app.android.domain.elvarex.model.ElvaRexAuthorId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem

/**
 * The numeric id becomes a string author id, so 42 maps to "42", and followed carries over
 * unchanged as isFollowing.
 */
@Serializable
data class ElvaRexWriterHeaderJson(
    val id: Int,
    val name: String,
    val latestArticleFeatureOrSeriesTitle: String,
    val occupationsName: String,
    @Serializable(with = UriSerializer::class)
    val accountImage: Uri,
    val categoryName: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val lastPublishedAt: ZonedDateTime,
    val followed: Boolean,
) {
    /** The list shows the latest article's feature or series title as the writer's title. */
    fun toDomain(): ElvaRexListItem.Writer = ElvaRexListItem.Writer(
        id = ElvaRexAuthorId(id.toString()),
        title = latestArticleFeatureOrSeriesTitle,
        name = name,
        occupationsName = occupationsName,
        accountImage = accountImage,
        categoryName = categoryName,
        lastPublishedAt = lastPublishedAt,
        isFollowing = followed,
    )
}
