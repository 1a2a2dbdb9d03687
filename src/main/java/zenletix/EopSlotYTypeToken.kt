package zenletix

import com.m3.app.shared.feature.eop.EopSlotY
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopSlotY>(), which keeps the full type for Kodein lookups.
 */
class EopSlotYTypeToken : TypeToken<EopSlotY> by generic<EopSlotY>()
