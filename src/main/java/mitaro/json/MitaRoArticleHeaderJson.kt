/*
 * Holds one article header decoded from JSON and converts it to a MitaRoArticle. publishedAt and
 * thumbnailUrl are read through custom serializers. The two nullable fields default to null when
 * the JSON omits them.
 */
package mitaro.json

import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import android.net.Uri
import com.m3.app.android.domain.mitaro.model.MitaRoArticle
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.domain.mitaro.model.MitaRoImageId
import com.m3.app.android.infra.api.ConvertException
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

@Serializable
data class MitaRoArticleHeaderJson(
    val id: Int,
    val title: String,
    val newlyBlockTitle: String? = null,
    @Serializable(with = ZonedDateTimeSerializer::class) val publishedAt: ZonedDateTime,
    @Serializable(with = UriSerializer::class) val thumbnailUrl: Uri? = null,
    val seriesCode: String,
    val seriesTitle: String,
) {

    /**
     * Only succeeds when newlyBlockTitle is present; otherwise it throws
     * ConvertException.MitaRo.ListItem, whose message includes this header's data class text.
     * title and seriesCode are not carried into the result.
     */
    fun toListItem(): MitaRoArticle {
        return MitaRoArticle(
            id = MitaRoArticleId(id),
            blockTitle = newlyBlockTitle ?: throw ConvertException.MitaRo.ListItem("Failed to convert to MitaRoListItem.\n$this", null),
            seriesTitle = seriesTitle,
            publishedAt = publishedAt,
            // The image id is the article id; only present when the article has a thumbnail
            thumbnailId = thumbnailUrl?.let { MitaRoImageId(id) }
        )
    }
}
