package app.privoza.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * Parses the list of categories, skipping any category that fails to parse.
 */
object CategoryResponseListSerializer : IgnoreParsingErrorsListSerializer<CategoryResponse>(
    CategoryResponse.serializer(),
)
