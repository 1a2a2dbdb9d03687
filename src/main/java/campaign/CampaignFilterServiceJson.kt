/*
 * Serializable pair of a service code and its display name.
 */
package campaign

import kotlinx.serialization.Serializable

@Serializable
data class CampaignFilterServiceJson(
    val code: String,
    val name: String
)
