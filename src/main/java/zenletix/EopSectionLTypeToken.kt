package zenletix

import com.m3.app.shared.feature.eop.EopSectionL
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSectionL>(), which keeps the full type for Kodein lookups.
 */
class EopSectionLTypeToken : TypeToken<EopSectionL> by generic<EopSectionL>()
