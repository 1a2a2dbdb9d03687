package zenletix

import com.m3.app.shared.feature.eop.NavigationScreenMapper
import org.kodein.type.TypeReference

/**
 * Subclassing keeps NavigationScreenMapper in the generic superclass, so Kodein can read it at
 * runtime.
 */
class NavigationScreenMapperTypeToken : TypeReference<NavigationScreenMapper>()
