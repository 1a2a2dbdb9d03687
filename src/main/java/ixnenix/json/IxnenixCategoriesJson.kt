package ixnenix.json

import kotlinx.serialization.Serializable

/**
 * Response holding categories, decoded with IxnenixCategoryJsonListSerializer instead of the
 * default list serializer.
 */
@Serializable
data class IxnenixCategoriesJson(
    @Serializable(with = IxnenixCategoryJsonListSerializer::class)
    val categories: List<IxnenixCategoryJson>,
)
