/*
 * Holds an image's numeric id and title as decoded from JSON by kotlinx.serialization.
 */
package api.conference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.conference.ConferenceImageMetaJson")
data class ConferenceImageMetaJson(
    val id: Int,
    @SerialName("title") val title: String,
)
