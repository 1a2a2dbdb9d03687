package zenletix

import com.m3.app.shared.feature.eop.EopSectionF
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSectionF>(), which keeps the full type for Kodein lookups.
 */
class EopSectionFTypeToken : TypeToken<EopSectionF> by generic<EopSectionF>()
