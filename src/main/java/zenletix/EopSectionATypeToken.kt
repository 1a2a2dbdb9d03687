package zenletix

import com.m3.app.shared.feature.eop.EopSectionA
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSectionA in the generic superclass, so Kodein can read it at runtime.
 */
class EopSectionATypeToken : TypeReference<EopSectionA>()
