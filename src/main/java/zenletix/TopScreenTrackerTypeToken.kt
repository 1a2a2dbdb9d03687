package zenletix

import com.m3.app.shared.feature.eop.TopScreenTracker
import org.kodein.type.TypeReference

/**
 * Subclassing keeps TopScreenTracker in the generic superclass, so Kodein can read it at runtime.
 */
class TopScreenTrackerTypeToken : TypeReference<TopScreenTracker>()
