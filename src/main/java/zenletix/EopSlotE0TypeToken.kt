package zenletix

import com.m3.app.shared.feature.eop.EopSlotE0
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSlotE0>(), which keeps the full type for Kodein lookups.
 */
class EopSlotE0TypeToken : TypeToken<EopSlotE0> by generic<EopSlotE0>()
