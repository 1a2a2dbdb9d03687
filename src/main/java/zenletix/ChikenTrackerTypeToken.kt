package zenletix

import com.m3.app.shared.feature.eop.ChikenTracker
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<ChikenTracker>(), which keeps the full type for Kodein lookups.
 */
class ChikenTrackerTypeToken : TypeToken<ChikenTracker> by generic<ChikenTracker>()
