package campaign.reward

import kotlinx.serialization.Serializable

/**
 * ポイント指定制報酬で選ばれるポイントの範囲
 */
@Serializable
sealed interface CampaignRewardPointRange
