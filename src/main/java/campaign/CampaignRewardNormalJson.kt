/*
 * Point reward variant: prefix and suffix may be omitted, but point and pointType are required.
 */
package campaign

import kotlinx.serialization.Serializable

@Serializable
public data class CampaignRewardNormalJson(
    val prefix: String? = null,
    val suffix: String? = null,
    val point: Int,
    val pointType: String,
)
