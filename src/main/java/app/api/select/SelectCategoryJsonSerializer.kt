/*
 * Binds IgnoreParsingErrorsListSerializer to SelectCategoryJson's generated element serializer.
 */
package app.api.select

import app.api.serializer.IgnoreParsingErrorsListSerializer

object SelectCategoryJsonSerializer : IgnoreParsingErrorsListSerializer<SelectCategoryJson>(SelectCategoryJson.serializer())
