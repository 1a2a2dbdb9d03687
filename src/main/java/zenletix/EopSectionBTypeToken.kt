package zenletix

import com.m3.app.shared.feature.eop.EopSectionB
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSectionB in the generic superclass, so Kodein can read it at runtime.
 */
class EopSectionBTypeToken : TypeReference<EopSectionB>()
