package zenletix

import com.m3.app.shared.feature.eop.EopSlotE0
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSlotE0 in the generic superclass, so Kodein can read it at runtime.
 */
class EopSlotE0TypeToken : TypeReference<EopSlotE0>()
