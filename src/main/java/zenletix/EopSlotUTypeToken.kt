package zenletix

import com.m3.app.shared.feature.eop.EopSlotU
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSlotU>(), which keeps the full type for Kodein lookups.
 */
class EopSlotUTypeToken : TypeToken<EopSlotU> by generic<EopSlotU>()
