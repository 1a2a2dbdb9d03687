/*
 * Top-level categories response, whose list is decoded through CategoryJsonListSerializer instead
 * of the default list serializer.
 */
package infra.api.pharmacistcommunity

import kotlinx.serialization.Serializable

@Serializable
data class PharmacistCommunityCategoriesJson(
    @Serializable(CategoryJsonListSerializer::class)
    val categories: List<PharmacistCommunityCategoryJson>,
)
