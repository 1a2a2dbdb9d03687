/*
 * Serializable wrapper that holds a list of ConferenceDiseaseJson records in its diseases field.
 */
package api.conference

import kotlinx.serialization.Serializable

@Serializable
internal data class ConferenceDiseasesJson(
    val diseases: List<ConferenceDiseaseJson>
)
