package zenletix

import com.m3.app.shared.feature.eop.LifestyleEopLogger
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<LifestyleEopLogger>(), which keeps the full type for Kodein lookups.
 */
class LifestyleEopLoggerTypeToken : TypeToken<LifestyleEopLogger> by generic<LifestyleEopLogger>()
