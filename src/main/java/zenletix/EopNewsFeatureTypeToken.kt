package zenletix

import com.m3.app.shared.feature.eop.EopNewsFeature
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopNewsFeature in the generic superclass, so Kodein can read it at runtime.
 */
class EopNewsFeatureTypeToken : TypeReference<EopNewsFeature>()
