/*
 * Holds the decoded category list, read through the custom category list serializer.
 */
package jalbetec

import kotlinx.serialization.Serializable

@Serializable
internal data class JalbeTecCategoriesJson(
    @Serializable(with = JalbeTecCategoryJsonSerializer::class)
    val categories: List<JalbeTecCategoryJson>,
)
