/*
 * Top-level campaign payload whose list goes through CampaignListItemJsonSerializer instead of the
 * default list serializer.
 */
package campaign

import kotlinx.serialization.Serializable

@Serializable
data class CampaignListJson(
    @Serializable(with = CampaignListItemJsonSerializer::class)
    val campaignList: List<CampaignListItemJson>
)
