package zenletix

import com.m3.app.shared.feature.eop.EopTelvanorFeature
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopTelvanorFeature in the generic superclass, so Kodein can read it at runtime.
 */
class EopTelvanorFeatureTypeToken : TypeReference<EopTelvanorFeature>()
