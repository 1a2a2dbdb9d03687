package zenletix

import com.m3.app.shared.feature.eop.EopSlotA
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSlotA>(), which keeps the full type for Kodein lookups.
 */
class EopSlotATypeToken : TypeToken<EopSlotA> by generic<EopSlotA>()
