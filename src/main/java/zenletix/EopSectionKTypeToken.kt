package zenletix

import com.m3.app.shared.feature.eop.EopSectionK
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSectionK in the generic superclass, so Kodein can read it at runtime.
 */
class EopSectionKTypeToken : TypeReference<EopSectionK>()
