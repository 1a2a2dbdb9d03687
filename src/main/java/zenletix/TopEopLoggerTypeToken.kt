package zenletix

import com.m3.app.shared.feature.eop.TopEopLogger
import org.kodein.type.TypeReference

/**
 * Subclassing keeps TopEopLogger in the generic superclass, so Kodein can read it at runtime.
 */
class TopEopLoggerTypeToken : TypeReference<TopEopLogger>()
