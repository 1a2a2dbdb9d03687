package api.news

import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import android.net.Uri
import com.m3.app.android.domain.news.model.NewsArticleCategoryId
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.news.model.NewsImageId
import com.m3.app.android.domain.news.model.NewsListItem
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NewsArticleHeaderJson(
    // 記事ID
    @SerialName("id") val id: Int,
    // タイトル
    val title: String,
    // 記事種別
    val articleType: String? = null,
    // カテゴリーID
    val categoryId: Int,
    // 配信元名
    val publisher: String,
    // 配信日
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedAt: ZonedDateTime? = null,
    // サムネイルパス
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri? = null,
    // サムネイルの有無
    @SerialName("thumbnail")
    val thumbnail: Boolean,
    val articleCategories: List<NewsArticleCategoryJson>,
) {
    fun toDomainModel(): NewsListItem {
        // Known ids map to their fixed category objects; any other number n becomes Other(n), so
        // the value is kept.
        val articleCategoryId = when (categoryId) {
            NewsArticleCategoryId.News.value -> NewsArticleCategoryId.News
            NewsArticleCategoryId.IryoIshin.value -> NewsArticleCategoryId.IryoIshin
            else -> NewsArticleCategoryId.Other(categoryId)
        }
        // thumbnailUrl and articleCategories are not carried over; an image id, equal to the
        // article id, is set only when thumbnail is true.
        return NewsListItem(
            articleId = NewsArticleId(id),
            articleCategoryId = articleCategoryId,
            title = title,
            articleType = articleType,
            publisherName = publisher,
            publishedAt = publishedAt,
            imageId = if (thumbnail) NewsImageId(id) else null,
        )
    }
}
