/*
 * Wraps an action point as a reward point, serialized under the fixed @SerialName below.
 */
package campaign.reward

import com.m3.app.android.domain.common.Point.ActionPoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.domain.campaign.model.CampaignRewardActionPoint")
data class CampaignRewardActionPoint(val point: ActionPoint) : CampaignRewardPoint {
    companion object
}
