/*
 * Serializable image metadata; id, width and height have no defaults, so decoding requires all
 * three.
 */
package app.community.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.community.CommunityImageMetaJson")
data class CommunityImageMetaJson(
    val id: Long,
    val width: Int,
    val height: Int,
)
