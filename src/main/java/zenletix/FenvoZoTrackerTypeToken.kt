package zenletix

import com.m3.app.shared.feature.eop.FenvoZoTracker
import org.kodein.type.TypeReference

/**
 * Subclassing keeps FenvoZoTracker in the generic superclass, so Kodein can read it at runtime.
 */
class FenvoZoTrackerTypeToken : TypeReference<FenvoZoTracker>()
