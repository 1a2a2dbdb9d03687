/*
 * Describes one category: its id, full and short names, a readableMore flag and its contents,
 * which are decoded through M2PlusContentJsonListSerializer.
 */
package m2plus.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so kotlinx.serialization requires every key to be present in
 * the JSON.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.m2plus.M2PlusCategoryJson")
data class M2PlusCategoryJson(
    @SerialName("id")
    val id: Int,
    @SerialName("name")
    val name: String,
    @SerialName("shortName")
    val shortName: String,
    @SerialName("readableMore")
    val readableMore: Boolean,
    @Serializable(M2PlusContentJsonListSerializer::class)
    @SerialName("contents")
    val contents: List<M2PlusContentJson>
)
