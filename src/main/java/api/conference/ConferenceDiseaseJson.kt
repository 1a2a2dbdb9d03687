/*
 * Serializable record with an integer id and a name, gathered in lists by ConferenceDiseasesJson.
 */
package api.conference

import kotlinx.serialization.Serializable

@Serializable
internal data class ConferenceDiseaseJson(
    val id: Int,
    val name: String
)
