/*
 * Decodes ChikenContentJson lists through IgnoreParsingErrorsListSerializer with the generated
 * element serializer.
 */
package api.chiken

import app.api.serializer.IgnoreParsingErrorsListSerializer

object ChikenContentJsonSerializer : IgnoreParsingErrorsListSerializer<ChikenContentJson>(
    elementSerializer = ChikenContentJson.serializer()
)
