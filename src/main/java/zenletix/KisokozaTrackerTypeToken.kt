package zenletix

import com.m3.app.shared.feature.eop.KisokozaTracker
import org.kodein.type.TypeReference

/**
 * Subclassing keeps KisokozaTracker in the generic superclass, so Kodein can read it at runtime.
 */
class KisokozaTrackerTypeToken : TypeReference<KisokozaTracker>()
