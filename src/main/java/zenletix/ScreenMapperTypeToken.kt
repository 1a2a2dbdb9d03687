package zenletix

import com.m3.app.shared.feature.eop.ScreenMapper
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<ScreenMapper>(), which keeps the full type for Kodein lookups.
 */
class ScreenMapperTypeToken : TypeToken<ScreenMapper> by generic<ScreenMapper>()
