/*
 * Binds IgnoreParsingErrorsListSerializer to category elements so category lists decode through
 * it.
 */
package jalbetec

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object JalbeTecCategoryJsonSerializer : IgnoreParsingErrorsListSerializer<JalbeTecCategoryJson>(JalbeTecCategoryJson.serializer())
