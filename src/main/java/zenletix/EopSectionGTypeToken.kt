package zenletix

import com.m3.app.shared.feature.eop.EopSectionG
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSectionG in the generic superclass, so Kodein can read it at runtime.
 */
class EopSectionGTypeToken : TypeReference<EopSectionG>()
