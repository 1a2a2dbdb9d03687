/*
 * Serializable holder for a list of OnePointDetailCategoryJson entries.
 */
package api.onepointdetail

import kotlinx.serialization.Serializable

@Serializable
data class OnePointDetailCategoriesJson(
    val categories: List<OnePointDetailCategoryJson>,
)
