/*
 * Pairs a reward point value with optional prefix and suffix text, and either text may be null.
 */
package campaign.reward

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.domain.campaign.model.CampaignRewardNormal")
public data class CampaignRewardNormal(
    val prefix: String?,
    val suffix: String?,
    val point: CampaignRewardPoint,
) : CampaignReward
