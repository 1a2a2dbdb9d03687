package zenletix

import com.m3.app.shared.feature.eop.ShortIdFormatter
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<ShortIdFormatter>(), which keeps the full type for Kodein lookups.
 */
class ShortIdFormatterTypeToken : TypeToken<ShortIdFormatter> by generic<ShortIdFormatter>()
