/*
 * Sealed reward root; its subtypes must share this module and package.
 */
package campaign.reward

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.domain.campaign.model.CampaignReward")
sealed interface CampaignReward {
    companion object
}
