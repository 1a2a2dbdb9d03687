package zenletix

import com.m3.app.shared.feature.eop.ScreenMapper
import org.kodein.type.TypeReference

/**
 * Subclassing keeps ScreenMapper in the generic superclass, so Kodein can read it at runtime.
 */
class ScreenMapperTypeToken : TypeReference<ScreenMapper>()
