package zenletix

import com.m3.app.shared.feature.eop.SearchEopLogger
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<SearchEopLogger>(), which keeps the full type for Kodein lookups.
 */
class SearchEopLoggerTypeToken : TypeToken<SearchEopLogger> by generic<SearchEopLogger>()
