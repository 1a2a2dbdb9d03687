package zenletix

import com.m3.app.shared.feature.eop.EopCampaignFeature
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopCampaignFeature>(), which keeps the full type for Kodein lookups.
 */
class EopCampaignFeatureTypeToken : TypeToken<EopCampaignFeature> by generic<EopCampaignFeature>()
