package zenletix

import com.m3.app.shared.feature.eop.EopConverter
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopConverter>(), which keeps the full type for Kodein lookups.
 */
class EopConverterTypeToken : TypeToken<EopConverter> by generic<EopConverter>()
