package zenletix

import com.m3.app.shared.feature.eop.SearchConditionEopFeature
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<SearchConditionEopFeature>(), which keeps the full type for Kodein lookups.
 */
class SearchConditionEopFeatureTypeToken : TypeToken<SearchConditionEopFeature> by generic<SearchConditionEopFeature>()
