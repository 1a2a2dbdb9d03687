package zenletix

import com.m3.app.shared.feature.eop.FenvoZoTracker
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<FenvoZoTracker>(), which keeps the full type for Kodein lookups.
 */
class FenvoZoTrackerTypeToken : TypeToken<FenvoZoTracker> by generic<FenvoZoTracker>()
