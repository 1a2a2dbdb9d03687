/*
 * Wraps an optional specialty category, so JSON without that field decodes with a null value
 * instead of failing.
 */
package api.conference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.conference.ConferenceSpecialtyCategoryContainerJson")
data class ConferenceSpecialtyCategoryContainerJson(
    val specialtyCategory: ConferenceSpecialtyCategoryJson? = null
)
