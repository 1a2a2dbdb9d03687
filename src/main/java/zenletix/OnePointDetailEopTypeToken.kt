package zenletix

import com.m3.app.shared.feature.eop.OnePointDetailEop
import org.kodein.type.TypeReference

/**
 * Subclassing keeps OnePointDetailEop in the generic superclass, so Kodein can read it at runtime.
 */
class OnePointDetailEopTypeToken : TypeReference<OnePointDetailEop>()
