/*
 * One shared serializer object that passes DorranexMessageJson's generated serializer to
 * IgnoreParsingErrorsListSerializer.
 */
package api.model.dorranex

import app.api.serializer.IgnoreParsingErrorsListSerializer

object ResponseSerializerHolder : IgnoreParsingErrorsListSerializer<DorranexMessageJson>(DorranexMessageJson.serializer())
