/*
 * Serializable holder for a single OnePointDetailCategoryJson under the key category.
 */
package api.onepointdetail

import kotlinx.serialization.Serializable

@Serializable
data class OnePointDetailCategoryDetailsJson(
    val category: OnePointDetailCategoryJson,
)
