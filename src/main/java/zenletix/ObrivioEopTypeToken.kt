package zenletix

import com.m3.app.shared.feature.eop.ObrivioEop
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<ObrivioEop>(), which keeps the full type for Kodein lookups.
 */
class ObrivioEopTypeToken : TypeToken<ObrivioEop> by generic<ObrivioEop>()
