package zenletix

import com.m3.app.shared.feature.eop.EopTelvanorFeature
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopTelvanorFeature>(), which keeps the full type for Kodein lookups.
 */
class EopTelvanorFeatureTypeToken : TypeToken<EopTelvanorFeature> by generic<EopTelvanorFeature>()
