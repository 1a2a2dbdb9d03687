/*
 * Serializes lists of OnePointDetailJson through IgnoreParsingErrorsListSerializer, using the
 * generated element serializer.
 */
package api.onepointdetail

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object OnePointDetailJsonAdapter : IgnoreParsingErrorsListSerializer<OnePointDetailJson>(
    OnePointDetailJson.serializer()
)
