/*
 * Serializable reward payload carrying one text field.
 */
package campaign

import kotlinx.serialization.Serializable

@Serializable
data class CampaignRewardAmazonGiftJson(
    val text: String
)
