/*
 * Serializes lists of LifestyleSeriesWithArticlesJson through IgnoreParsingErrorsListSerializer,
 * built on the class's generated element serializer.
 */
package app.lifestyle.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

object LifestyleSeriesWithArticlesJsonSerializer : IgnoreParsingErrorsListSerializer<LifestyleSeriesWithArticlesJson>(LifestyleSeriesWithArticlesJson.serializer())
