package zenletix

import com.m3.app.shared.feature.eop.EopSectionE
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSectionE in the generic superclass, so Kodein can read it at runtime.
 */
class EopSectionETypeToken : TypeReference<EopSectionE>()
