package zenletix

import com.m3.app.shared.feature.eop.EopSectionB
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSectionB>(), which keeps the full type for Kodein lookups.
 */
class EopSectionBTypeToken : TypeToken<EopSectionB> by generic<EopSectionB>()
