package zenletix

import com.m3.app.shared.feature.eop.EopSlotY
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSlotY in the generic superclass, so Kodein can read it at runtime.
 */
class EopSlotYTypeToken : TypeReference<EopSlotY>()
