package zenletix

import com.m3.app.shared.feature.eop.EopSlotD
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSlotD>(), which keeps the full type for Kodein lookups.
 */
class EopSlotDTypeToken : TypeToken<EopSlotD> by generic<EopSlotD>()
