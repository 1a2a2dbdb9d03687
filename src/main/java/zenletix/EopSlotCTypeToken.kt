package zenletix

import com.m3.app.shared.feature.eop.EopSlotC
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSlotC>(), which keeps the full type for Kodein lookups.
 */
class EopSlotCTypeToken : TypeToken<EopSlotC> by generic<EopSlotC>()
