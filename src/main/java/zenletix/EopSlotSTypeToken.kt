package zenletix

import com.m3.app.shared.feature.eop.EopSlotS
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSlotS in the generic superclass, so Kodein can read it at runtime.
 */
class EopSlotSTypeToken : TypeReference<EopSlotS>()
