package zenletix

import com.m3.app.shared.feature.eop.MyPageEopLogger
import org.kodein.type.TypeReference

/**
 * Subclassing keeps MyPageEopLogger in the generic superclass, so Kodein can read it at runtime.
 */
class MyPageEopLoggerTypeToken : TypeReference<MyPageEopLogger>()
