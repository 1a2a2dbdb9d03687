package zenletix

import com.m3.app.shared.feature.eop.NumericIdFormatter
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<NumericIdFormatter>(), which keeps the full type for Kodein lookups.
 */
class NumericIdFormatterTypeToken : TypeToken<NumericIdFormatter> by generic<NumericIdFormatter>()
