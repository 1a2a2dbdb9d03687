/*
 * Decodes lists of campaign entries by handing the generated CampaignListItemJson serializer to
 * IgnoreParsingErrorsListSerializer.
 */
package campaign

import app.api.serializer.IgnoreParsingErrorsListSerializer

object CampaignListItemJsonSerializer :
    IgnoreParsingErrorsListSerializer<CampaignListItemJson>(
        CampaignListItemJson.serializer()
    )
