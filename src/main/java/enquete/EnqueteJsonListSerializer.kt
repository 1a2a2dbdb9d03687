/*
 * Decodes lists of EnqueteJson by handing EnqueteJson's generated serializer to
 * IgnoreParsingErrorsListSerializer.
 */
package enquete

import app.api.serializer.IgnoreParsingErrorsListSerializer

object EnqueteJsonListSerializer :
    IgnoreParsingErrorsListSerializer<EnqueteJson>(EnqueteJson.serializer())
