/*
 * A decoded category holding its medicine contents, which are read through
 * FenvoZoContentJsonListSerializer. maxActionPoint falls back to null when the key is absent.
 */
package model.fenvozo

import kotlinx.serialization.Serializable

@Serializable
data class FenvoZoCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    @Serializable(with = FenvoZoContentJsonListSerializer::class)
    val contents: List<FenvoZoContentJson>,
    val maxActionPoint: Int? = null,
)
