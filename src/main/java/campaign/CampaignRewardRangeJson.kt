/*
 * Range reward variant: like the normal shape, except point is a nested from/to pair.
 */
package campaign

import kotlinx.serialization.Serializable

@Serializable
public data class CampaignRewardRangeJson(
    val prefix: String? = null,
    val suffix: String? = null,
    val point: CampaignRewardRangePointJson,
    val pointType: String,
)
