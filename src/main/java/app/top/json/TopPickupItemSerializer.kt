/*
 * Decodes the contents list of TopPickupContentsJson, passing TopPickupItemJson's generated
 * serializer to IgnoreParsingErrorsListSerializer for each element.
 */
package app.top.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object TopPickupItemSerializer : IgnoreParsingErrorsListSerializer<TopPickupItemJson>(TopPickupItemJson.serializer())
