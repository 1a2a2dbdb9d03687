/*
 * Serializable id and name pair for a conference chief complaint, under a fixed serial name.
 */
package api.conference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.conference.ConferenceChiefComplaintJson")
data class ConferenceChiefComplaintJson(
    val id: Int,
    val name: String
)
