package zenletix

import com.m3.app.shared.feature.eop.PlainEopLogger
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<PlainEopLogger>(), which keeps the full type for Kodein lookups.
 */
class PlainEopLoggerTypeToken : TypeToken<PlainEopLogger> by generic<PlainEopLogger>()
