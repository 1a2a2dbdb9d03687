/*
 * Holds a reward given as a span of M3 points, where both bounds share the M3 point type.
 */
package campaign.reward

import com.m3.app.android.domain.common.Point
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.domain.campaign.model.CampaignRewardM3PointRange")
public data class CampaignRewardM3PointRange(
    val from: Point.M3Point,
    val to: Point.M3Point,
) : CampaignRewardPointRange
