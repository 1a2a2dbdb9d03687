package zenletix

import com.m3.app.shared.feature.eop.EopNewsFeature
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopNewsFeature>(), which keeps the full type for Kodein lookups.
 */
class EopNewsFeatureTypeToken : TypeToken<EopNewsFeature> by generic<EopNewsFeature>()
