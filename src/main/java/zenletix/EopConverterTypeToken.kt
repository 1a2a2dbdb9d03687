package zenletix

import com.m3.app.shared.feature.eop.EopConverter
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopConverter in the generic superclass, so Kodein can read it at runtime.
 */
class EopConverterTypeToken : TypeReference<EopConverter>()
