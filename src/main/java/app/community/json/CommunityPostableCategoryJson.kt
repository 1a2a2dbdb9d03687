/*
 * Describes a category that a post can be filed under, with full and short names and an image
 * flag, and requires all four fields when decoding.
 */
package app.community.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.community.CommunityPostableCategoryJson")
data class CommunityPostableCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val imagePostAllowed: Boolean
)
