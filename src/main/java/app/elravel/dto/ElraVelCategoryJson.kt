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
     * Each article becomes a list item with the article's label name, not a body field. A
     * category id with a named object maps to it; any other id becomes Other.
     */
    fun toModel() = ElraVelCategory(
        id = when (id) {
            ElraVelCategoryId.ElraVelCategoryIdZero.value -> ElraVelCategoryId.ElraVelCategoryIdZero
            ElraVelCategoryId.ElraVelCategoryIdOne.value -> ElraVelCategoryId.ElraVelCategoryIdOne
            ElraVelCategoryId.ElraVelCategoryIdTwo.value -> ElraVelCategoryId.ElraVelCategoryIdTwo
            else -> ElraVelCategoryId.Other(id)
        },
        name = name,
        shortName = shortName,
        readableMore = readableMore,
        items = articles.map { article ->
            ElraVelListItem(
                id = ElraVelArticleId(article.uid),
                title = article.title,
                labelName = article.labelName,
                thumbnailUrl = article.thumbnailUrl,
                updatedAt = article.updatedAt,
            )
        },
    )
}
