package zenletix

import com.m3.app.shared.feature.eop.EopSlotC
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSlotC in the generic superclass, so Kodein can read it at runtime.
 */
class EopSlotCTypeToken : TypeReference<EopSlotC>()
