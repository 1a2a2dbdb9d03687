package zenletix

import com.m3.app.shared.feature.eop.EopSlotD
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSlotD in the generic superclass, so Kodein can read it at runtime.
 */
class EopSlotDTypeToken : TypeReference<EopSlotD>()
