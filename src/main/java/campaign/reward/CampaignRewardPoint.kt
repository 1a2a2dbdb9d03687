package campaign.reward

import kotlinx.serialization.Serializable

/**
 * ポイント関連報酬の値
 */
@Serializable
sealed interface CampaignRewardPoint
