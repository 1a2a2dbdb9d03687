package zenletix

import com.m3.app.shared.feature.eop.ObrivioEop
import org.kodein.type.TypeReference

/**
 * Subclassing keeps ObrivioEop in the generic superclass, so Kodein can read it at runtime.
 */
class ObrivioEopTypeToken : TypeReference<ObrivioEop>()
