package zenletix

import com.m3.app.shared.feature.eop.MyPageEopLogger
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<MyPageEopLogger>(), which keeps the full type for Kodein lookups.
 */
class MyPageEopLoggerTypeToken : TypeToken<MyPageEopLogger> by generic<MyPageEopLogger>()
