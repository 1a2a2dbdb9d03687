/*
 * Decodes one lifestyle article header from JSON and converts it to the shared list item model.
 * The category list goes through its serializer holder. The timestamp and thumbnail link use
 * custom serializers and are null when absent.
 */
package app.lifestyle.json

import android.net.Uri
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleCategoryId
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleImageId
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

@Serializable
@SerialName("com.m3.app.android.infra.api.model.lifestyle.LifestyleArticleHeaderJson")
data class LifestyleArticleHeaderJson(
    @SerialName("id")
    val id: Int,
    val title: String,
    @Serializable(with = LifestyleArticleCategoryJsonSerializerHolder::class)
    val articleCategories: List<LifestyleArticleCategoryJson>,
    val categoryId: Int,
    val publisher: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedAt: ZonedDateTime? = null,
    val thumbnail: Boolean,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri? = null,
) {
    /**
     * Only the id, title and first category are used. With an empty category list, both category
     * fields become null. The image id reuses the article id.
     */
    fun toSharedModel(): LifestyleListItem {
        return LifestyleListItem(
            articleId = LifestyleArticleId(id),
            articleCategoryId = articleCategories.firstOrNull()?.let { LifestyleArticleCategoryId(it.id) },
            title = title,
            categoryName = articleCategories.firstOrNull()?.name,
            imageId = LifestyleImageId(id),
        )
    }
}
