package zenletix

import com.m3.app.shared.feature.eop.KisokozaTracker
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<KisokozaTracker>(), which keeps the full type for Kodein lookups.
 */
class KisokozaTrackerTypeToken : TypeToken<KisokozaTracker> by generic<KisokozaTracker>()
