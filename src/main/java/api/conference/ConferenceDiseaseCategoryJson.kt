/*
 * Serializable record with an integer id, a name and an enabled flag, and public unlike its
 * sibling classes here.
 */
package api.conference

import kotlinx.serialization.Serializable

@Serializable
data class ConferenceDiseaseCategoryJson(
    val id: Int,
    val name: String,
    val enabled: Boolean
)
