package zenletix

import com.m3.app.shared.feature.eop.OnePointDetailEop
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<OnePointDetailEop>(), which keeps the full type for Kodein lookups.
 */
class OnePointDetailEopTypeToken : TypeToken<OnePointDetailEop> by generic<OnePointDetailEop>()
