/*
 * Two required integer bounds, nested as the point of a range reward.
 */
package campaign

import kotlinx.serialization.Serializable

@Serializable
public data class CampaignRewardRangePointJson(
    val from: Int,
    val to: Int,
)
