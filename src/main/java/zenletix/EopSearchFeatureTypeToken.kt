package zenletix

import com.m3.app.shared.feature.eop.EopSearchFeature
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSearchFeature>(), which keeps the full type for Kodein lookups.
 */
class EopSearchFeatureTypeToken : TypeToken<EopSearchFeature> by generic<EopSearchFeature>()
