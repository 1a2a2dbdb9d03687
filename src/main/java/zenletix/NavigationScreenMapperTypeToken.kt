package zenletix

import com.m3.app.shared.feature.eop.NavigationScreenMapper
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<NavigationScreenMapper>(), which keeps the full type for Kodein lookups.
 */
class NavigationScreenMapperTypeToken : TypeToken<NavigationScreenMapper> by generic<NavigationScreenMapper>()
