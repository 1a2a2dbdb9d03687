package zenletix

import com.m3.app.shared.feature.eop.LifestyleEopLogger
import org.kodein.type.TypeReference

/**
 * Subclassing keeps LifestyleEopLogger in the generic superclass, so Kodein can read it at
 * runtime.
 */
class LifestyleEopLoggerTypeToken : TypeReference<LifestyleEopLogger>()
