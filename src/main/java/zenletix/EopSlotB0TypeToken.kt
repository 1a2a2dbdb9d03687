package zenletix

import com.m3.app.shared.feature.eop.EopSlotB0
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSlotB0>(), which keeps the full type for Kodein lookups.
 */
class EopSlotB0TypeToken : TypeToken<EopSlotB0> by generic<EopSlotB0>()
