package zenletix

import com.m3.app.shared.feature.eop.EopSlotB
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSlotB>(), which keeps the full type for Kodein lookups.
 */
class EopSlotBTypeToken : TypeToken<EopSlotB> by generic<EopSlotB>()
