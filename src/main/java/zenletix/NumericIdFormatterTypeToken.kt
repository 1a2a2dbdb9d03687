package zenletix

import com.m3.app.shared.feature.eop.NumericIdFormatter
import org.kodein.type.TypeReference

/**
 * Subclassing keeps NumericIdFormatter in the generic superclass, so Kodein can read it at
 * runtime.
 */
class NumericIdFormatterTypeToken : TypeReference<NumericIdFormatter>()
