/*
 * Holds one specialty category record from JSON. No field has a default, so decoding fails if any
 * of the four is missing.
 */
package api.conference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.conference.ConferenceSpecialtyCategoryJson")
data class ConferenceSpecialtyCategoryJson(
    val id: Int,
    val specialtyCd: String,
    val clinicalCategory: Int,
    val diseaseId: Int
)
