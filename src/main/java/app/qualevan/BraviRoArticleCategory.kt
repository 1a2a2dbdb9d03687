package app.qualevan

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs both "id" and "name". If either is absent the decode fails, so no partial
 * category is built.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.braviro.BraviRoArticleCategoryJson")
data class BraviRoArticleCategory(
    @SerialName("id")
    val categoryId: Int,
    @SerialName("name")
    val categoryName: String
) {
    override fun toString(): String {
        return "BraviRoArticleCategoryJson(id=" + this.categoryId + ", name=" + this.categoryName + ")"
    }
}
