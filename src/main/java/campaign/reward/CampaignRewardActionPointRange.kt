/*
 * Holds a reward shown as a span of action points, bounded by from and to, as one kind of point
 * range.
 */
package campaign.reward

import com.m3.app.android.domain.common.Point
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.domain.campaign.model.CampaignRewardActionPointRange")
public data class CampaignRewardActionPointRange(
    val from: Point.ActionPoint,
    val to: Point.ActionPoint,
) : CampaignRewardPointRange
