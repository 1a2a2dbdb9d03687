package zenletix

import com.m3.app.shared.feature.eop.EopSlotW
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSlotW>(), which keeps the full type for Kodein lookups.
 */
class EopSlotWTypeToken : TypeToken<EopSlotW> by generic<EopSlotW>()
