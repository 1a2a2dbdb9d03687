package zenletix

import com.m3.app.shared.feature.eop.EopSlotB0
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSlotB0 in the generic superclass, so Kodein can read it at runtime.
 */
class EopSlotB0TypeToken : TypeReference<EopSlotB0>()
