package zenletix

import com.m3.app.shared.feature.eop.EopRecommendFeature
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopRecommendFeature>(), which keeps the full type for Kodein lookups.
 */
class EopRecommendFeatureTypeToken : TypeToken<EopRecommendFeature> by generic<EopRecommendFeature>()
