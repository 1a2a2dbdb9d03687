/*
 * Top-level JSON object whose "categories" array is decoded through
 * MitaRoCategoryJsonListSerializer, not the default list serializer.
 */
package mitaro.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MitaRoCategoriesJson(
    @SerialName("categories")
    @Serializable(MitaRoCategoryJsonListSerializer::class)
    val categories: List<MitaRoCategoryJson>
)
