package zenletix

import com.m3.app.shared.feature.eop.EopSectionA
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSectionA>(), which keeps the full type for Kodein lookups.
 */
class EopSectionATypeToken : TypeToken<EopSectionA> by generic<EopSectionA>()
