package zenletix

import com.m3.app.shared.feature.eop.QuizEopFeature
import org.kodein.type.TypeReference

/**
 * Subclassing keeps QuizEopFeature in the generic superclass, so Kodein can read it at runtime.
 */
class QuizEopFeatureTypeToken : TypeReference<QuizEopFeature>()
