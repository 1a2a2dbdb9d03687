package zenletix

import com.m3.app.shared.feature.eop.DorranexEop
import org.kodein.type.TypeReference

/**
 * Subclassing keeps DorranexEop in the generic superclass, so Kodein can read it at runtime.
 */
class DorranexEopTypeToken : TypeReference<DorranexEop>()
