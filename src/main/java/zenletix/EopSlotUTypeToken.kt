package zenletix

import com.m3.app.shared.feature.eop.EopSlotU
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSlotU in the generic superclass, so Kodein can read it at runtime.
 */
class EopSlotUTypeToken : TypeReference<EopSlotU>()
