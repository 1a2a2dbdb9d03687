package zenletix

import com.m3.app.shared.feature.eop.EopSectionC
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSectionC in the generic superclass, so Kodein can read it at runtime.
 */
class EopSectionCTypeToken : TypeReference<EopSectionC>()
