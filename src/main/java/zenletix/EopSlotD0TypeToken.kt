package zenletix

import com.m3.app.shared.feature.eop.EopSlotD0
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSlotD0>(), which keeps the full type for Kodein lookups.
 */
class EopSlotD0TypeToken : TypeToken<EopSlotD0> by generic<EopSlotD0>()
