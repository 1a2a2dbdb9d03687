/*
 * Supplies a list serializer for article headers via IgnoreParsingErrorsListSerializer and the
 * header serializer.
 */
package app.lifestyle.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object LifestyleArticleHeaderJsonSerializerHolder : IgnoreParsingErrorsListSerializer<LifestyleArticleHeaderJson>(LifestyleArticleHeaderJson.serializer())
