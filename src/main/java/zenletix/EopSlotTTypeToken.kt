package zenletix

import com.m3.app.shared.feature.eop.EopSlotT
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSlotT>(), which keeps the full type for Kodein lookups.
 */
class EopSlotTTypeToken : TypeToken<EopSlotT> by generic<EopSlotT>()
