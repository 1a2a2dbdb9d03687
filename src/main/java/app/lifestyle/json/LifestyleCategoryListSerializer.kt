/*
 * Decodes lists of LifestyleCategoryJson through IgnoreParsingErrorsListSerializer with the
 * generated element serializer.
 */
package app.lifestyle.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

object LifestyleCategoryListSerializer : IgnoreParsingErrorsListSerializer<LifestyleCategoryJson>(
    LifestyleCategoryJson.serializer(),
)
