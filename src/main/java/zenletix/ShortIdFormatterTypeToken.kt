package zenletix

import com.m3.app.shared.feature.eop.ShortIdFormatter
import org.kodein.type.TypeReference

/**
 * Subclassing keeps ShortIdFormatter in the generic superclass, so Kodein can read it at runtime.
 */
class ShortIdFormatterTypeToken : TypeReference<ShortIdFormatter>()
