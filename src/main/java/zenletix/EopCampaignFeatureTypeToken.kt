package zenletix

import com.m3.app.shared.feature.eop.EopCampaignFeature
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopCampaignFeature in the generic superclass, so Kodein can read it at
 * runtime.
 */
class EopCampaignFeatureTypeToken : TypeReference<EopCampaignFeature>()
