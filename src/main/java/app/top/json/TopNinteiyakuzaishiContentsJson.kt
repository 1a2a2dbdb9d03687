/*
 * Holds the workshops list of a serialized payload, which is decoded with
 * TopNinteiyakuzaishiWorkshopListSerializer rather than the default list serializer.
 */
package app.top.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.top.TopNinteiyakuzaishiContentsJson")
internal data class TopNinteiyakuzaishiContentsJson(
    @Serializable(with = TopNinteiyakuzaishiWorkshopListSerializer::class)
    val workshops: List<TopNinteiyakuzaishiWorkshopJson>
)
