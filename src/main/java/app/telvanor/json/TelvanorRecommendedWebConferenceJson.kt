/*
 * Serializable JSON model that pairs a title label with one web conference, decoded through
 * kotlinx.serialization.
 */
package app.telvanor.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.telvanor.TelvanorRecommendedWebConferenceJson")
data class TelvanorRecommendedWebConferenceJson(
    val titleLabel: String,
    val webConference: TelvanorWebConferenceJson,
)
