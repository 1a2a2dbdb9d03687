/*
 * Top-level category list, decoded by FenvoZoCategoryJsonListSerializer rather than the default
 * list serializer.
 */
package model.fenvozo

import kotlinx.serialization.Serializable

@Serializable
data class FenvoZoCategoriesJson(
    @Serializable(with = FenvoZoCategoryJsonListSerializer::class)
    val categories: List<FenvoZoCategoryJson>,
)
