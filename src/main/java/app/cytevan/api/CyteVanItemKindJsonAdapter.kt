/*
 * Decodes lists of item-kind entries using IgnoreParsingErrorsListSerializer.
 */
package app.cytevan.api

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object CyteVanItemKindJsonAdapter : IgnoreParsingErrorsListSerializer<CyteVanItemKindJson>(CyteVanItemKindJson.serializer())
