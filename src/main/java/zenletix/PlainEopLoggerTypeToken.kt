package zenletix

import com.m3.app.shared.feature.eop.PlainEopLogger
import org.kodein.type.TypeReference

/**
 * Subclassing keeps PlainEopLogger in the generic superclass, so Kodein can read it at runtime.
 */
class PlainEopLoggerTypeToken : TypeReference<PlainEopLogger>()
