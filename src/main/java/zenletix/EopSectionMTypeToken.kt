package zenletix

import com.m3.app.shared.feature.eop.EopSectionM
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSectionM>(), which keeps the full type for Kodein lookups.
 */
class EopSectionMTypeToken : TypeToken<EopSectionM> by generic<EopSectionM>()
