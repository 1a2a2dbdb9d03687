package zenletix

import com.m3.app.shared.feature.eop.ChikenTracker
import org.kodein.type.TypeReference

/**
 * Subclassing keeps ChikenTracker in the generic superclass, so Kodein can read it at runtime.
 */
class ChikenTrackerTypeToken : TypeReference<ChikenTracker>()
