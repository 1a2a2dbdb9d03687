package zenletix

import com.m3.app.shared.feature.eop.EopSectionL
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSectionL in the generic superclass, so Kodein can read it at runtime.
 */
class EopSectionLTypeToken : TypeReference<EopSectionL>()
