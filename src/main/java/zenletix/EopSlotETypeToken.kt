package zenletix

import com.m3.app.shared.feature.eop.EopSlotE
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSlotE in the generic superclass, so Kodein can read it at runtime.
 */
class EopSlotETypeToken : TypeReference<EopSlotE>()
