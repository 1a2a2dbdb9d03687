package zenletix

import com.m3.app.shared.feature.eop.EopRecommendFeature
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopRecommendFeature in the generic superclass, so Kodein can read it at
 * runtime.
 */
class EopRecommendFeatureTypeToken : TypeReference<EopRecommendFeature>()
