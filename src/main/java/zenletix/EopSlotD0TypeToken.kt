package zenletix

import com.m3.app.shared.feature.eop.EopSlotD0
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSlotD0 in the generic superclass, so Kodein can read it at runtime.
 */
class EopSlotD0TypeToken : TypeReference<EopSlotD0>()
