/*
 * Deserializes a search result: a total count plus content entries read through
 * FenvoZoContentJsonListSerializer.
 */
package model.fenvozo

import kotlinx.serialization.Serializable

@Serializable
internal data class FenvoZoSearchJson(
    val totalCount: Int,
    @Serializable(with = FenvoZoContentJsonListSerializer::class)
    val contents: List<FenvoZoContentJson>,
)
