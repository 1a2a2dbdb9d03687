package zenletix

import com.m3.app.shared.feature.eop.TopEopLogger
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<TopEopLogger>(), which keeps the full type for Kodein lookups.
 */
class TopEopLoggerTypeToken : TypeToken<TopEopLogger> by generic<TopEopLogger>()
