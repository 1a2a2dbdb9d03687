/*
 * Wraps an optional nickname; when the JSON omits the nickname key, the default makes it decode to
 * null.
 */
package api.conference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.conference.ConferenceNicknameJson")
internal data class ConferenceNicknameJson(
    val nickname: String? = null,
)
