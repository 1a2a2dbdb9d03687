package zenletix

import com.m3.app.shared.feature.eop.EopPageResolver
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopPageResolver in the generic superclass, so Kodein can read it at runtime.
 */
class EopPageResolverTypeToken : TypeReference<EopPageResolver>()
