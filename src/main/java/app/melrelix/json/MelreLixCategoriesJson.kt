/*
 * Wraps the category list, which is decoded through MelreLixCategoryJsonSerializer rather than the
 * default list serializer.
 */
package app.melrelix.json

import kotlinx.serialization.Serializable

@Serializable
data class MelreLixCategoriesJson(
    @Serializable(with = MelreLixCategoryJsonSerializer::class)
    val categories: List<MelreLixCategoryJson>,
)
