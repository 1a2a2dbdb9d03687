package app.lifestyle.json

import android.net.Uri
import serializer.UriSerializer
import app.lifestyle.top.LifestyleFeature
import app.lifestyle.top.LifestyleRecommendFeature
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleImageId
import com.m3.app.android.domain.lifestyle.model.LifestyleSeriesId
import com.m3.app.android.infra.api.ConvertException
import kotlinx.serialization.Serializable

@Serializable
data class LifestyleSeriesWithArticlesJson(
    @Serializable(with = LifestyleArticleHeaderJsonSerializerHolder::class) val articles: List<LifestyleArticleHeaderJson>,
    val description: String? = null,
    val ended: Boolean,
    val id: Int,
    @Serializable(with = UriSerializer::class) val imageUrl: Uri? = null,
    val name: String,
    val seriesType: String,
    val subTitle: String? = null
) {
    /**
     * Requires at least one article: the first article supplies the published time and, through
     * its category id, the image id. An empty list throws ConvertException.Lifestyle.Feature
     * with the series id and name.
     */
    fun toFeature(): LifestyleFeature {
        val firstArticle = articles.firstOrNull()
        if (firstArticle == null) {
            throw ConvertException.Lifestyle.Feature(
                "failed to convert to LifestyleFeature. article is empty. id: $id, name: $name",
                null
            )
        }
        // Article ids keep the list order; the image id is built from the first article's
        // category id.
        return LifestyleFeature(
            seriesId = LifestyleSeriesId(id),
            articleIdList = articles.mapTo(ArrayList()) { LifestyleArticleId(it.id) },
            title = name,
            publishedAt = firstArticle.publishedAt,
            imageId = LifestyleImageId(firstArticle.categoryId)
        )
    }

    /**
     * Throws the same exception type as toFeature on an empty list. Only the first article is
     * used; the rest are ignored.
     */
    fun toRecommendFeature(): LifestyleRecommendFeature {
        val firstArticle = articles.firstOrNull()
        if (firstArticle == null) {
            throw ConvertException.Lifestyle.Feature(
                "failed to convert to LifestyleRecommendFeature. articles is empty. id: $id, name: $name",
                null
            )
        }
        return LifestyleRecommendFeature(
            id = LifestyleArticleId(firstArticle.id),
            name = firstArticle.title,
            imageUrl = if (firstArticle.thumbnail) firstArticle.thumbnailUrl else null
        )
    }
}
