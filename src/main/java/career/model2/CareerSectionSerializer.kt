package career.model2

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * List serializer for sections that drops entries failing to parse instead of failing the
 * enclosing category.
 */
object CareerSectionSerializer : IgnoreParsingErrorsListSerializer<CareerSectionJson>(CareerSectionJson.serializer())
