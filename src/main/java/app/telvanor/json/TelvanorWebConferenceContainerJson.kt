/*
 * Serializable wrapper that holds a single web conference nested under its webConference key.
 */
package app.telvanor.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.telvanor.TelvanorWebConferenceContainerJson")
data class TelvanorWebConferenceContainerJson(
    val webConference: TelvanorWebConferenceJson,
)
