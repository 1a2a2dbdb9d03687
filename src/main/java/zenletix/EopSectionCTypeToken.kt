package zenletix

import com.m3.app.shared.feature.eop.EopSectionC
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSectionC>(), which keeps the full type for Kodein lookups.
 */
class EopSectionCTypeToken : TypeToken<EopSectionC> by generic<EopSectionC>()
