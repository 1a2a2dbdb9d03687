package zenletix

import com.m3.app.shared.feature.eop.EopSectionF
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSectionF in the generic superclass, so Kodein can read it at runtime.
 */
class EopSectionFTypeToken : TypeReference<EopSectionF>()
