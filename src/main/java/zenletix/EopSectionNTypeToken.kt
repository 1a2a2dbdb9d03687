package zenletix

import com.m3.app.shared.feature.eop.EopSectionN
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSectionN in the generic superclass, so Kodein can read it at runtime.
 */
class EopSectionNTypeToken : TypeReference<EopSectionN>()
