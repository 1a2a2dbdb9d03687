package zenletix

import com.m3.app.shared.feature.eop.EopSlotA
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSlotA in the generic superclass, so Kodein can read it at runtime.
 */
class EopSlotATypeToken : TypeReference<EopSlotA>()
