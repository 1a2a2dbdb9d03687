/*
 * Carries a single flag telling whether the user already has a nickname profile.
 */
package lounge.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.lounge.LoungeMyNicknameProfileJson")
data class LoungeMyNicknameProfileJson(
    val hasNicknameProfile: Boolean
)
