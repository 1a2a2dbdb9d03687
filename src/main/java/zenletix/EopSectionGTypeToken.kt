package zenletix

import com.m3.app.shared.feature.eop.EopSectionG
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSectionG>(), which keeps the full type for Kodein lookups.
 */
class EopSectionGTypeToken : TypeToken<EopSectionG> by generic<EopSectionG>()
