/*
 * Decodes the messages list of TopMrfMessagesJson, passing TopMrfMessageJson's generated
 * serializer to IgnoreParsingErrorsListSerializer for each element.
 */
package app.top.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object TopMrfMessageSerializer : IgnoreParsingErrorsListSerializer<TopMrfMessageJson>(TopMrfMessageJson.serializer())
