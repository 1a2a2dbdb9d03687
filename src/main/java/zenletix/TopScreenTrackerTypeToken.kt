package zenletix

import com.m3.app.shared.feature.eop.TopScreenTracker
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<TopScreenTracker>(), which keeps the full type for Kodein lookups.
 */
class TopScreenTrackerTypeToken : TypeToken<TopScreenTracker> by generic<TopScreenTracker>()
