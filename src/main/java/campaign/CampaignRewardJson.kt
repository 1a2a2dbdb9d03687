/*
 * Holds a campaign reward as four nullable variants; any one missing from the JSON decodes as
 * null.
 */
package campaign

import kotlinx.serialization.Serializable

@Serializable
public data class CampaignRewardJson(
    val normal: CampaignRewardNormalJson? = null,
    val range: CampaignRewardRangeJson? = null,
    val amazonGift: CampaignRewardAmazonGiftJson? = null,
    val other: CampaignRewardOtherJson? = null,
)
