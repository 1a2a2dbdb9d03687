package zenletix

import com.m3.app.shared.feature.eop.EopSlotE
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSlotE>(), which keeps the full type for Kodein lookups.
 */
class EopSlotETypeToken : TypeToken<EopSlotE> by generic<EopSlotE>()
