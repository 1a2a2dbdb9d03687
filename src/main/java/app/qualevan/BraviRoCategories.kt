package app.qualevan

import com.m3.app.android.domain.braviro.model.BraviRoCategory
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of /braviRo/v1/all.json: every clinical digest category with its first article headers.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.braviro.BraviRoCategoriesJson")
data class BraviRoCategories(
    val categories: List<BraviRoCategoryJson>,
)

@Serializable
@SerialName("com.m3.app.android.infra.api.model.braviro.BraviRoCategoryJson")
data class BraviRoCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val articleHeaders: List<BraviRoArticleHeader>,
    val readableMore: Boolean,
) {
    /** Ids 1 to 3 are the named categories; any other id is kept as Other. */
    fun toDomain(): BraviRoCategory = BraviRoCategory(
        id = when (id) {
            BraviRoCategoryId.ValueOne.value -> BraviRoCategoryId.ValueOne
            BraviRoCategoryId.ValueTwo.value -> BraviRoCategoryId.ValueTwo
            BraviRoCategoryId.ValueThree.value -> BraviRoCategoryId.ValueThree
            else -> BraviRoCategoryId.Other(id)
        },
        name = name,
        shortName = shortName,
        readableMore = readableMore,
        items = articleHeaders.map { it.toModel() },
    )
}
