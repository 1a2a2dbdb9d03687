package zenletix

import com.m3.app.shared.feature.eop.DorranexEop
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<DorranexEop>(), which keeps the full type for Kodein lookups.
 */
class DorranexEopTypeToken : TypeToken<DorranexEop> by generic<DorranexEop>()
