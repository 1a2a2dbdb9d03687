/*
 * Serializable wrapper that reads and writes the service entries under the key services.
 */
package campaign

import kotlinx.serialization.Serializable

@Serializable
data class CampaignFilterServiceListJson(
    val services: List<CampaignFilterServiceJson>
)
