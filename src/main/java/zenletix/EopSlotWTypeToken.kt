package zenletix

import com.m3.app.shared.feature.eop.EopSlotW
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSlotW in the generic superclass, so Kodein can read it at runtime.
 */
class EopSlotWTypeToken : TypeReference<EopSlotW>()
