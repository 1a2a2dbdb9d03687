package elvarex

import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.ZonedDateTimeSerializer

/**
 * Body of /elvarex/v2/article.json: one article with its writer and the other articles of its
 * feature or series (articleType FEATURE or SERIES). Same fields as the ElvaRexClient-era
 * domain.elvarex.ElvaRexArticle; the detail model it is read into (domain.elvarex.model.ElvaRexArticle,
 * which the repository and the detail screen name) exists nowhere yet, so it has no toDomain.
 */
@Serializable
data class ElvaRexArticleJson(
    val id: Int,
    val title: String,
    val body: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedAt: ZonedDateTime,
    val publisher: String,
    val url: String,
    val thumbnailUrl: String? = null,
    val publisherOccupation: String,
    val publisherProfile: String,
    val publisherImageUrl: String,
    val seriesArticleHeaders: List<SeriesArticleHeader>,
    val articleType: String,
    val articleTypeTitle: String,
    val css: List<String>,
    val js: List<String>,
) {
    @Serializable
    data class SeriesArticleHeader(
        val id: Int,
        val title: String,
        val publisher: String,
        @Serializable(with = ZonedDateTimeSerializer::class)
        val publishedAt: ZonedDateTime,
        val thumbnailUrl: String? = null,
    )

}
