package elvarex

import com.m3.app.android.domain.elvarex.ElvaRexArticle
import com.m3.app.android.domain.elvarex.ElvaRexArticleHeader
import com.m3.app.android.domain.elvarex.ElvaRexSeriesType
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.ZonedDateTimeSerializer

/**
 * Body of /elvarex/v2/article.json: one article with its writer and the other articles of its
 * feature or series (articleType FEATURE or SERIES), read into domain.elvarex.ElvaRexArticle,
 * which has the same fields.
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
    val writerId: Int,
    /** Whether the signed-in user follows the writer. */
    val followed: Boolean = false,
    /** Whether the user has read the article; an unread article is marked read when it opens. */
    val read: Boolean = true,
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

    /** An articleType other than FEATURE or SERIES fails the conversion. */
    fun toDomain(): ElvaRexArticle = ElvaRexArticle(
        id = id,
        title = title,
        body = body,
        publishedAt = publishedAt,
        publisher = publisher,
        url = url,
        thumbnailUrl = thumbnailUrl,
        publisherOccupation = publisherOccupation,
        publisherProfile = publisherProfile,
        publisherImageUrl = publisherImageUrl,
        seriesArticleHeaders = seriesArticleHeaders.map {
            ElvaRexArticleHeader(it.id, it.title, it.publisher, it.publishedAt, it.thumbnailUrl)
        },
        articleType = ElvaRexSeriesType.valueOf(articleType),
        articleTypeTitle = articleTypeTitle,
        css = css,
        js = js,
        writerId = ElvaRexWriterId(writerId),
        isFollowing = followed,
        isUnread = !read,
    )
}
