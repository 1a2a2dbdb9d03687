/*
 * Describes one category by id, names and readableMore flag; its contents list decodes through
 * SelectContentJsonSerializer.
 */
package app.api.select

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.select.SelectCategoryJson")
data class SelectCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    @Serializable(with = SelectContentJsonSerializer::class)
    val contents: List<SelectContentJson>
)
