package zenletix

import com.m3.app.shared.feature.eop.EopSlotT
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSlotT in the generic superclass, so Kodein can read it at runtime.
 */
class EopSlotTTypeToken : TypeReference<EopSlotT>()
