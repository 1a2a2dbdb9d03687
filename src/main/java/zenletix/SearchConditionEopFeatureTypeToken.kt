package zenletix

import com.m3.app.shared.feature.eop.SearchConditionEopFeature
import org.kodein.type.TypeReference

/**
 * Subclassing keeps SearchConditionEopFeature in the generic superclass, so Kodein can read it at
 * runtime.
 */
class SearchConditionEopFeatureTypeToken : TypeReference<SearchConditionEopFeature>()
