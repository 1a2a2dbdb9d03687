/*
 * Free-text reward variant; decoding fails if the JSON has no text.
 */
package campaign

import kotlinx.serialization.Serializable

@Serializable
public data class CampaignRewardOtherJson(
    val text: String,
)
