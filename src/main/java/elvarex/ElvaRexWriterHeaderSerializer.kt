/*
 * Decodes writer header lists through IgnoreParsingErrorsListSerializer with the generated element
 * serializer.
 */
package elvarex

import app.api.serializer.IgnoreParsingErrorsListSerializer

object ElvaRexWriterHeaderSerializer : IgnoreParsingErrorsListSerializer<ElvaRexWriterHeaderJson>(
    ElvaRexWriterHeaderJson.serializer(),
)
