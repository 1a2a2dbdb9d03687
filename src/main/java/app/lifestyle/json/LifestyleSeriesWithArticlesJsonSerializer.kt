package app.lifestyle.json

import app.api.serializer.IgnoreParsingErrorsListSerializer
import kotlinx.serialization.KSerializer

/**
 * List serializer built on IgnoreParsingErrorsListSerializer, with each element decoded by the
 * generated LifestyleSeriesWithArticlesJson serializer.
 */
class LifestyleSeriesWithArticlesJsonSerializer(
    elementSerializer: KSerializer<LifestyleSeriesWithArticlesJson>
) : IgnoreParsingErrorsListSerializer<LifestyleSeriesWithArticlesJson>(elementSerializer) {
    companion object {
        /**
         * One shared instance, exposed as a static field for Java callers.
         */
        @JvmField
        val instance: LifestyleSeriesWithArticlesJsonSerializer =
            LifestyleSeriesWithArticlesJsonSerializer(LifestyleSeriesWithArticlesJson.serializer())
    }
}
