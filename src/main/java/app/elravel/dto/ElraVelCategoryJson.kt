package app.elravel.dto

import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elravel.model.ElraVelCategory
import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import kotlinx.serialization.Serializable

/**
 * Category entry in the API response; the articles list is read through its own serializer rather
 * than the default list one.
 */
@Serializable
data class ElraVelCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    @Serializable(ElraVelArticleJsonSerializerHolder::class)
    val articles: List<ElraVelArticleJson>,
) {
    /**
     * Each article becomes a list item whose description is taken from the article's label name,
     * not from a body field.
     */
    fun toModel() = ElraVelCategory(
        categoryId = ElraVelCategoryId(id),
        name = name,
        shortName = shortName,
        readableMore = readableMore,
        articles = articles.map { article ->
            ElraVelListItem(
                articleId = ElraVelArticleId(article.uid),
                title = article.title,
                description = article.labelName,
                thumbnailUrl = article.thumbnailUrl,
                updatedAt = article.updatedAt,
            )
        },
    )
}
