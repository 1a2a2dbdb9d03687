/*
 * Describes one category by numeric id, full and short name, with its contents list decoded by
 * MelreLixContentJsonAdapter.
 */
package app.melrelix.json

import kotlinx.serialization.Serializable

@Serializable
data class MelreLixCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    @Serializable(with = MelreLixContentJsonAdapter::class)
    val contents: List<MelreLixContentJson>,
)
