/*
 * Decodes lists of campaign entries by passing the generated element serializer to
 * IgnoreParsingErrorsListSerializer.
 */
package app.cytevan.api

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object CyteVanAccumulateActionCampaignJsonAdapter : IgnoreParsingErrorsListSerializer<CyteVanAccumulateActionCampaignJson>(CyteVanAccumulateActionCampaignJson.serializer())
