package zenletix

import com.m3.app.shared.feature.eop.EopSectionN
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSectionN>(), which keeps the full type for Kodein lookups.
 */
class EopSectionNTypeToken : TypeToken<EopSectionN> by generic<EopSectionN>()
