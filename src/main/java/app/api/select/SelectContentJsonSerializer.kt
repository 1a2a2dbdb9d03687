/*
 * Binds IgnoreParsingErrorsListSerializer to SelectContentJson's generated serializer for the
 * contents list.
 */
package app.api.select

import app.api.serializer.IgnoreParsingErrorsListSerializer

object SelectContentJsonSerializer : IgnoreParsingErrorsListSerializer<SelectContentJson>(SelectContentJson.serializer())
