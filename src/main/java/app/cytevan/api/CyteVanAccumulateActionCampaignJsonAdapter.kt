package app.cytevan.api

import app.api.serializer.IgnoreParsingErrorsListSerializer
import kotlinx.serialization.KSerializer

/**
 * List serializer that skips elements which fail to parse instead of failing the whole list.
 */
internal class CyteVanAccumulateActionCampaignJsonAdapter(
    serializer: KSerializer<CyteVanAccumulateActionCampaignJson>
) : IgnoreParsingErrorsListSerializer<CyteVanAccumulateActionCampaignJson>(serializer) {
    companion object {
        /**
         * A single shared instance, built from the generated serializer.
         */
        val instance: CyteVanAccumulateActionCampaignJsonAdapter =
            CyteVanAccumulateActionCampaignJsonAdapter(CyteVanAccumulateActionCampaignJson.serializer())
    }
}
