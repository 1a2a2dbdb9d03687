package elvarex

import android.net.Uri
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.infra.api.ConvertException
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
data class ElvaRexArticleHeaderJson(
    val id: Int,
    val title: String,
    @Serializable(with = UriSerializer::class) val thumbnailUrl: Uri? = null,
    @Serializable(with = ZonedDateTimeSerializer::class) val publishedAt: ZonedDateTime? = null,
    val publisher: String,
    val rank: Int? = null,
) {
    /**
     * The Int id is wrapped in ElvaRexArticleId. A list article needs its thumbnail and date, so a
     * header without either fails to convert.
     */
    fun toDomain() =
        ElvaRexListItem.Article(
            id = ElvaRexArticleId(id),
            thumbnailUrl = thumbnailUrl ?: throw ConvertException.ElvaRex.Category(
                "failed to convert to ElvaRexListItem.Article, `thumbnailUrl` is null.\n$this",
                null,
            ),
            title = title,
            publisher = publisher,
            publishedAt = publishedAt ?: throw ConvertException.ElvaRex.Category(
                "failed to convert to ElvaRexListItem.Article, `publishedAt` is null.\n$this",
                null,
            ),
            rank = rank,
        )
}
