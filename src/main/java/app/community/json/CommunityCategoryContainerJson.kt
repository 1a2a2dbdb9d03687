/*
 * Wraps a single category object in an outer JSON object as its category field.
 */
package app.community.json

import kotlinx.serialization.Serializable

@Serializable
data class CommunityCategoryContainerJson(
    val category: CommunityCategoryJson,
)
