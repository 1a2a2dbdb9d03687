/*
 * Holds a reward described only by free text, serialized under its own fixed type name.
 */
package campaign.reward

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.domain.campaign.model.CampaignRewardAmazonGiftCard")
public data class CampaignRewardAmazonGiftCard(
    val text: String,
) : CampaignReward
