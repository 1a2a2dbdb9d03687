package elvarex

import android.net.Uri
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * Only thumbnailUrl and publishedAt have defaults, so a missing id, title or publisher fails
 * decoding of that entry.
 */
@Serializable
@Suppress("ParameterOrdering")
internal data class ElvaRexArticleHeaderJson(
    val id: Int,
    val title: String,
    @Serializable(with = UriSerializer::class) val thumbnailUrl: Uri? = null,
    @Serializable(with = ZonedDateTimeSerializer::class) val publishedAt: ZonedDateTime? = null,
    val publisher: String,
) {
    /**
     * The Int id is wrapped in ElvaRexArticleId. Null thumbnail and date pass through
     * unchanged.
     */
    fun toDomain() =
        ElvaRexListItem.Article(
            id = ElvaRexArticleId(id = id),
            thumbnailUrl = thumbnailUrl,
            title = title,
            publisher = publisher,
            publishedAt = publishedAt,
        )
}
