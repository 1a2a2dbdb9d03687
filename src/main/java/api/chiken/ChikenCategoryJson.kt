package api.chiken

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.chiken.ChikenCategoryJson")
data class ChikenCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    // Entries that fail to decode are dropped, the rest of the category still decodes.
    @Serializable(with = ChikenContentJsonSerializer::class)
    val contents: List<ChikenContentJson>,
)
