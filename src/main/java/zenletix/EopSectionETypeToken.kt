package zenletix

import com.m3.app.shared.feature.eop.EopSectionE
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSectionE>(), which keeps the full type for Kodein lookups.
 */
class EopSectionETypeToken : TypeToken<EopSectionE> by generic<EopSectionE>()
