/*
 * Binds IgnoreParsingErrorsListSerializer to workshop elements; JalbeTecCategoryJson and
 * JalbeTecWorkshopsJson both use it.
 */
package jalbetec

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object JalbeTecWorkshopJsonSerializer : IgnoreParsingErrorsListSerializer<JalbeTecWorkshopJson>(JalbeTecWorkshopJson.serializer())
