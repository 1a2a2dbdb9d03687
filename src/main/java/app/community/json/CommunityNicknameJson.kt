/*
 * Serializable wrapper for one optional nickname, which decodes as null when the field is absent.
 */
package app.community.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.community.CommunityNicknameJson")
data class CommunityNicknameJson(
    val nickname: String? = null,
)
