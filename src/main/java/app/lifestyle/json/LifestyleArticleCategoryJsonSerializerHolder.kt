/*
 * Supplies a list serializer for category entries by passing the category serializer to
 * IgnoreParsingErrorsListSerializer.
 */
package app.lifestyle.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object LifestyleArticleCategoryJsonSerializerHolder : IgnoreParsingErrorsListSerializer<LifestyleArticleCategoryJson>(LifestyleArticleCategoryJson.serializer())
