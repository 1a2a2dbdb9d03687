package zenletix

import com.m3.app.shared.feature.eop.QuizEopFeature
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<QuizEopFeature>(), which keeps the full type for Kodein lookups.
 */
class QuizEopFeatureTypeToken : TypeToken<QuizEopFeature> by generic<QuizEopFeature>()
