package zenletix

import com.m3.app.shared.feature.eop.EopSlotX
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSlotX in the generic superclass, so Kodein can read it at runtime.
 */
class EopSlotXTypeToken : TypeReference<EopSlotX>()
