/*
 * Wraps a single M3 point amount as a reward point, so CampaignRewardNormal can carry it in its
 * point field.
 */
package campaign.reward

import com.m3.app.android.domain.common.Point
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.domain.campaign.model.CampaignRewardM3Point")
public data class CampaignRewardM3Point(
    val point: Point.M3Point,
) : CampaignRewardPoint
