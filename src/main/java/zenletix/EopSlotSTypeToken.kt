package zenletix

import com.m3.app.shared.feature.eop.EopSlotS
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSlotS>(), which keeps the full type for Kodein lookups.
 */
class EopSlotSTypeToken : TypeToken<EopSlotS> by generic<EopSlotS>()
