/*
 * Decodes a categories list through CategoryResponseListSerializer and wraps it in a single-field
 * object.
 */
package app.privoza.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.privoza.PrivoZaCategoriesJson")
data class PrivoZaCategoriesJson(
    @Serializable(CategoryResponseListSerializer::class)
    val categories: List<CategoryResponse>,
)
