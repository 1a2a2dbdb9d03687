package zenletix

import com.m3.app.shared.feature.eop.EopSlotX
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSlotX>(), which keeps the full type for Kodein lookups.
 */
class EopSlotXTypeToken : TypeToken<EopSlotX> by generic<EopSlotX>()
