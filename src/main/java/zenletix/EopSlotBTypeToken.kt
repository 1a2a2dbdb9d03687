package zenletix

import com.m3.app.shared.feature.eop.EopSlotB
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSlotB in the generic superclass, so Kodein can read it at runtime.
 */
class EopSlotBTypeToken : TypeReference<EopSlotB>()
