package zenletix

import com.m3.app.shared.feature.eop.EopSectionK
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSectionK>(), which keeps the full type for Kodein lookups.
 */
class EopSectionKTypeToken : TypeToken<EopSectionK> by generic<EopSectionK>()
