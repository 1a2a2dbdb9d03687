package zenletix

import com.m3.app.shared.feature.eop.SearchEopLogger
import org.kodein.type.TypeReference

/**
 * Subclassing keeps SearchEopLogger in the generic superclass, so Kodein can read it at runtime.
 */
class SearchEopLoggerTypeToken : TypeReference<SearchEopLogger>()
