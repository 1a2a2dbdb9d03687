package zenletix

import com.m3.app.shared.feature.eop.EopSearchFeature
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSearchFeature in the generic superclass, so Kodein can read it at runtime.
 */
class EopSearchFeatureTypeToken : TypeReference<EopSearchFeature>()
