/*
 * Wraps the positions array, decoded by PositionSerializerAdapter, an
 * IgnoreParsingErrorsListSerializer over TopPCareerPositionJson.
 */
package app.top.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopPCareerContentsJson(
    @Serializable(with = PositionSerializerAdapter::class)
    @SerialName("positions")
    val positions: List<TopPCareerPositionJson>
)
