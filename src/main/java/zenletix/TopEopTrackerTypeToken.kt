package zenletix

import com.m3.app.shared.feature.eop.TopEopTracker
import org.kodein.type.TypeReference

/**
 * Subclassing keeps TopEopTracker in the generic superclass, so Kodein can read it at runtime.
 */
class TopEopTrackerTypeToken : TypeReference<TopEopTracker>()
