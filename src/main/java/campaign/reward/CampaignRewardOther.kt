/*
 * Holds a free-text reward with the same shape as the gift card reward, told apart only by its
 * serial name.
 */
package campaign.reward

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.domain.campaign.model.CampaignRewardOther")
public data class CampaignRewardOther(
    val text: String,
) : CampaignReward
