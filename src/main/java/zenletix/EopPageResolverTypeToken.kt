package zenletix

import com.m3.app.shared.feature.eop.EopPageResolver
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopPageResolver>(), which keeps the full type for Kodein lookups.
 */
class EopPageResolverTypeToken : TypeToken<EopPageResolver> by generic<EopPageResolver>()
