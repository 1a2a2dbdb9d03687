package career.model2

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * List serializer for contents that drops entries failing to parse instead of failing the
 * enclosing section.
 */
object CareerContentSerializer : IgnoreParsingErrorsListSerializer<CareerContentJson>(CareerContentJson.serializer())
