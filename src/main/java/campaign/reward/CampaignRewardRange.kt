package campaign.reward

import kotlinx.serialization.Serializable

/**
 * 前後の文字列付きのポイント範囲による報酬
 */
@Serializable
data class CampaignRewardRange(
    val prefix: String?,
    val suffix: String?,
    val pointRange: CampaignRewardPointRange,
) : CampaignReward
