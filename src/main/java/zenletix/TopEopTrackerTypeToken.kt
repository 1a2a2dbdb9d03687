package zenletix

import com.m3.app.shared.feature.eop.TopEopTracker
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<TopEopTracker>(), which keeps the full type for Kodein lookups.
 */
class TopEopTrackerTypeToken : TypeToken<TopEopTracker> by generic<TopEopTracker>()
